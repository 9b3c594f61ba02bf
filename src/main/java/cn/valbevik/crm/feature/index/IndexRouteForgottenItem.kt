/*
 * Draws the forgotten-count row of the index list from nullable state, and unlike the sibling rows
 * it adds no trailing spacer.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.valbevik.crm.core.model.chart.ForgottenInfo
import cn.valbevik.crm.feature.index.chart.ForgottenCount

@Composable
fun LazyItemScope.IndexRouteForgottenItem(forgottenInfo: State<ForgottenInfo?>) {
    ForgottenCount(info = forgottenInfo.value)
}
