/*
 * Click handler for an invoice approval row: a function object that, when invoked, opens the
 * item's detail screen through handleAction.toDetail.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.intent.HandleAction

/**发票item点击*/
 class InvoiceItemClick(
                private val item: ApprovalModel,
                private val handleAction: HandleAction,
                private val typeDelegate: State<String>,
                private val selectedTabDelegate: MutableIntState
        ):
            () -> Unit {
            override fun invoke() {
                // If businessId is null, the click does nothing, and the same applies to taskId on
                // the next line.
                val businessId = item.businessId ?: return
                val taskId = item.taskId ?: return
                // The type string and tab index are read at click time, not when the handler was
                // created. formId defaults to an empty string.
                handleAction.toDetail(
                            typeDelegate.value,
                            businessId,
                            taskId,
                            item.formId ?: "",
                            selectedTabDelegate.intValue)
            }

        }
