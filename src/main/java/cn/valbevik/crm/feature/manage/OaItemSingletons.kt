/*
 * Holds one composable lambda that renders OaItem with a ProcessForm built entirely from fixed
 * literal values, exposed as a static field.
 */
package cn.valbevik.crm.feature.manage

import androidx.compose.runtime.Composable

import cn.valbevik.crm.core.model.manage.ProcessForm

internal object OaItemSingletons {
  @JvmField
  val sampleItem: @Composable () -> Unit = {
    OaItem(ProcessForm("rgba(0, 186, 189, 1)", null, "2024-03-11 17:00:33", null, null,
        0, null, "work", "1767113366050045952", "Money", false, null, null, null, null,
        null, null, "1767113365760638976", null, null, "会议室预定", null,
        "1767113365760638976", "会议室预定", null, null))
  }
}
