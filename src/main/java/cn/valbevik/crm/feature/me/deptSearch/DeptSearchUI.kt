package cn.valbevik.crm.feature.me.deptSearch

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.UserManager

/**
 * Reads UserManager.userInfo at composition; a null userInfo or siteName renders as the literal
 * text "null" after the prefix.
 */
val searchTitle: @Composable () -> Unit = {
    Text(
        text = "搜索${UserManager.userInfo?.siteName}",
        color = MaterialTheme.colorScheme.primaryContainer,
        fontSize = 16.sp,
    )
}

/**
 * The auto-mirrored arrow flips to point right in right-to-left layouts.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        contentDescription = "返回",
        modifier = Modifier.size(32.dp),
        tint = MaterialTheme.colorScheme.primaryContainer
    )
}

val clearIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.close),
        contentDescription = "清除",
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.surfaceVariant
    )
}
