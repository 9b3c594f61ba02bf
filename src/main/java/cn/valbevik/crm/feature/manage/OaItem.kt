/*
 * Shows one ProcessForm as a white tile with a primary-tinted icon above its template name, plus a
 * themed preview. Only templateName is read from the data, and it is shortened when long. The tile
 * draws just its right and bottom edges, so tiles placed edge to edge meet at a single line rather
 * than two.
 */
package cn.valbevik.crm.feature.manage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.model.manage.ProcessForm

@Composable
fun OaItem(data: ProcessForm, modifier: Modifier = Modifier) {
    val colorPrimary = MaterialTheme.colorScheme.primary

    // drawBehind comes before padding, so the lines follow the tile's outer bounds rather than the
    // 20dp-inset area. Each line sits on the edge itself, so half of the 1dp stroke falls outside
    // the bounds.
    Column(
        modifier = modifier
            .background(Color.White)
            .drawBehind {
                // Right border
                drawLine(
                    color = Color(0xffE8E8E8),
                    strokeWidth = 1.dp.toPx(),
                    start = Offset(size.width, 0f),
                    end = Offset(size.width, size.height)
                )
                // Bottom border
                drawLine(
                    color = Color(0xffE8E8E8),
                    strokeWidth = 1.dp.toPx(),
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height)
                )
            }
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.round_approval_24),
            tint = colorPrimary,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
        )
        val name = data.templateName
        // Names longer than six characters keep their first six plus "...". For example, a
        // ten-character name shows as 6 + 3 = 9 characters, while a name of exactly six stays
        // whole.
        val showName = if (name.length > 6) name.take(6) + "..." else name
        Text(
            text = showName,
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun OaItemPreview() {
    ClientAppTheme() {
        // The sample name has exactly six characters, so it appears without the ellipsis. The
        // other fields are blank or fixed because the tile does not read them.
        OaItem(
            data = ProcessForm(
                background = "",
                createTime = "2023-11-01",
                formId = "",
                icon = "",
                isStop = false,
                processId = "",
                remark = "",
                templateId = "",
                templateName = "直接主管审批",
            )
        )
    }
}
