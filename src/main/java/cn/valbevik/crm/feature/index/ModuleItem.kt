/*
 * Renders one module as a white column with its icon centered above its title, both taken from the
 * passed Module. The caller's modifier is applied first, so any size or other modifiers it carries
 * come before the white background and the 15dp bottom padding.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.model.Module

@Composable
fun ModuleItem(
    data: Module,
    modifier: Modifier = Modifier
) {
    // padding takes start, top, end and bottom, so only the bottom gets 15dp; because background
    // comes before padding, that strip is white too.
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(0.dp, 0.dp, 0.dp, 15.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // painterResource loads data.icon as a drawable resource id, and the title doubles as the
        // image's accessibility description.
        Image(
            painter = painterResource(id = data.icon),
            contentDescription = data.title,
            modifier = Modifier.width(50.dp).height(50.dp)
        )
        Text(text = data.title, style = TextStyle(
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        ))
    }
}

@Preview(showBackground = true, device = "spec:width=1080px,height=1920px,dpi=480")
@Composable
fun ModulePreview(){
    ClientAppTheme {

    }
}
