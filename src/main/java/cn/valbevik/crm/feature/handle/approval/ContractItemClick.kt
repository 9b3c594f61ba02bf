/*
 * Click handler for a contract approval row: a function object that, when invoked, opens the
 * item's detail screen through handleAction.toDetail.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.intent.HandleAction

/**合同审核item点击*/
class ContractItemClick(
            private val item: ApprovalModel,
            private val handleAction: HandleAction,
            private val typeDelegate: State<String>,
            private val selectedTabDelegate: MutableIntState
        ): () -> Unit {
            override fun invoke() {
                // If either businessId or taskId is missing, the click does nothing.
                val businessId = item.businessId ?: return
                val taskId = item.taskId ?: return
                // formId falls back to an empty string. The type and tab values are read at click
                // time.
                handleAction.toDetail(
                        typeDelegate.value,
                        businessId,
                        taskId,
                        item.formId ?: "",
                        selectedTabDelegate.intValue)
            }
        }
