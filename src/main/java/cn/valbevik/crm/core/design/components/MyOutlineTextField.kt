/*
 * Draws a compact text input on top of BasicTextField, with a rounded filled background,
 * theme-colored text and cursor, a placeholder and an optional trailing icon. The caller owns the
 * text. Each edit goes out through onValueChange, and the field shows a new value only once the
 * caller passes it back in. The decoration box places a weighted area holding the placeholder and
 * the editable text, followed by the icon.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The id is a drawable resource id, and the value 0 means there is no icon. The placeholder string
 * is required because there is no default for it.
 */
@Composable
fun MyOutlineTextField(
    value:String,
    onValueChange:(String)->Unit,
    modifier: Modifier = Modifier,
    placeholder:String,
    readOnly:Boolean=false,
    enabled:Boolean=true,
    singleLine:Boolean=true,
    id:Int=0
){
    // Height is fixed at 35dp, and the 8dp padding sits inside the background on every side, so 35
    // - 16 leaves 19dp of height for the content row.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .height(35.dp)
            .background(MaterialTheme.colorScheme.onBackground, RoundedCornerShape(8.dp))
            .padding(8.dp),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = TextStyle(
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 14.sp
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done),
        singleLine = singleLine,
        maxLines = 1,
        cursorBrush = SolidColor(
            value = MaterialTheme.colorScheme.primary
        ),
        decorationBox = { innerTextField ->
            Row(
                Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives this box all the width the icon leaves over, which keeps the
                // icon pinned to the end.
                Box(
                    modifier= Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Placeholder shown only while the field is empty
                    if (value.isEmpty()) {
                        // The placeholder and the editable text share one Box and overlap. Their
                        // different color roles keep the hint distinct from typed text.
                        Text(
                            text = placeholder,
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.secondaryContainer,
                                fontSize = 14.sp
                            )
                        )
                    }
                    // BasicTextField expects innerTextField to be called exactly once inside
                    // decorationBox, because it is the actual editable text.
                    innerTextField()
                }

                // Trailing icon only when a drawable id is given
                if(id!=0){
                    // With a null contentDescription, accessibility services skip the icon.
                    // painterResource needs a valid drawable id here.
                    Icon(
                        painter = painterResource(id),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .fillMaxSize(),
                        tint = Color.Gray,
                    )
                }

            }
        }
    )
}
