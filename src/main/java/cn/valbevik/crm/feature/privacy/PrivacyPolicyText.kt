/*
 * Shows the service agreement string resource as one long text that fills the screen.
 */
package cn.valbevik.crm.feature.privacy

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.valbevik.crm.R

/**
 * 协议正文，位于顶部栏之下，可滚动
 */
@Composable
fun PrivacyPolicyText() {
    // Padding comes before verticalScroll, so the margins stay fixed and only the text scrolls
    // inside them.
    Text(
        text = stringResource(R.string.service_agreement_content),
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 96.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState())
    )
}
