/*
 * Draws a compact rounded text field on BasicTextField, with a placeholder while the value is
 * empty and an optional trailing icon whose tap runs onClick. The caller owns the text: value and
 * onValueChange pass straight through, so typing shows only if onValueChange feeds the new text
 * back into value. Dropdown mode uses the same field read-only, so its text can't be edited and
 * the trailing icon's onClick is the action it offers.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.extension.clickableNoRipper

/**
 * 单行输入框，可带尾部图标；下拉选择框（isDropdown）不可输入，只显示选中的文字
 */
@Composable
fun MyTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    enabled: Boolean = true,
    readonly: Boolean = false,
    singleLine: Boolean = true,
    isNumber: Boolean = false,
    isDropdown: Boolean = false,
    showTrailingIcon: Boolean = true,
    trailingIcon: Int? = null,
    trailingIconColor: Color = MaterialTheme.colorScheme.primaryContainer,
    containerColor: Color = MaterialTheme.colorScheme.onBackground,
    onClick: () -> Unit = {}
) {
    // Height is fixed at 35dp, and padding comes after background, so the 8dp inset sits inside
    // the rounded fill. With singleLine false, multi-line text still gets only that height.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .height(35.dp)
            .background(containerColor, RoundedCornerShape(8.dp))
            .padding(8.dp),
        enabled = enabled,
        readOnly = readonly || isDropdown,
        textStyle = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp),
        keyboardOptions = KeyboardOptions(keyboardType = if (isNumber) KeyboardType.Number else KeyboardType.Text),
        singleLine = singleLine,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The text box takes whatever width the icon leaves, so long text doesn't push the
                // icon out of the row.
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder and the inner field share one Box and overlap, so the
                    // placeholder vanishes on the first typed character.
                    if (value.isEmpty()) {
                        Text(placeholder, style = TextStyle(color = MaterialTheme.colorScheme.surfaceVariant, fontSize = 14.sp))
                    }
                    // innerTextField must be called once inside decorationBox, or the field shows
                    // no editable text.
                    innerTextField()
                }
                // An icon needs both the flag and an id: showTrailingIcon false hides a supplied
                // icon, and with no icon onClick can never fire.
                if (showTrailingIcon && trailingIcon != null) {
                    // clickableNoRipper makes the icon tappable without a ripple; a null
                    // contentDescription leaves it unlabelled for accessibility services.
                    Icon(
                        painterResource(trailingIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickableNoRipper(onClick),
                        tint = trailingIconColor
                    )
                }
            }
        }
    )
}
