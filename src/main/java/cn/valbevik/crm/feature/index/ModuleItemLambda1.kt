package cn.valbevik.crm.feature.index

import androidx.compose.runtime.Composable
import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.Module

/**
 * Renders ModuleItem with a fixed leads module, so it needs no loaded module data.
 */
internal val ModuleItemLambda1: @Composable () -> Unit = {
    ModuleItem(
        item = Module(
            index = "crm/leads/index",
            name = "线索",
            englishName = "Leads",
            icon = "leads",
            iconId = R.drawable.leads,
            authId = 1
        )
    )
}
