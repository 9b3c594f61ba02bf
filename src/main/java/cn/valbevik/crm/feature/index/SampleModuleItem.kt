/*
 * Supplies a composable lambda that renders ModuleItem with one fixed leads Module, giving sample
 * data for that composable.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.runtime.Composable
import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.Module

internal val sampleModuleItem: @Composable () -> Unit = {
    ModuleItem(
        data = Module(
            component = "crm/leads/index",
            title = "线索",
            name = "Leads",
            path = "leads",
            icon = R.drawable.leads,
            index = 1
        )
    )
}
