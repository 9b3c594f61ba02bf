/*
 * Holds a title text, a back-arrow icon and a submit label as composable lambdas in top-level
 * values. Each is created once, and the same instance can be handed to any slot expecting content
 * of that shape.
 */
package cn.valbevik.crm.feature.manage.addOaItem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R

val addTitle: @Composable () -> Unit = {
	Text("新增", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
}
val addBackIcon: @Composable () -> Unit = {
	Icon(
		imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
		contentDescription = "返回",
		modifier = Modifier.size(32.dp)
	)
}
/**
 * The RowScope receiver lets this be passed where row content is expected, such as a button body.
 * The text comes from the submit string resource.
 */
val addSubmitLabel: @Composable RowScope.() -> Unit = {
	Text(stringResource(id = R.string.submit), fontSize = 18.sp)
}
