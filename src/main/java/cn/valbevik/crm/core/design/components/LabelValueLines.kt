package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A detail page's fields, one "label：value" line each; a null value shows as empty. */
@Composable
fun LabelValueLines(lines: List<Pair<String, String?>>) {
    lines.forEach { (label, value) ->
        Text("$label：${value.orEmpty()}", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 15.sp,
            modifier = Modifier.padding(bottom = 10.dp))
    }
}
