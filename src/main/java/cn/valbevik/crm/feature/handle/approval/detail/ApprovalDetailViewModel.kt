/*
 * Loads and shows the approval detail for one CRM record, using the type, business id, task id and
 * form id read from navigation state. getHeaderInfo fetches the field definitions, from HandleApi
 * for "work" and from CrmApi for other types. Only when that succeeds does it load the record and
 * pair each field with its value into detailCombined. Invoices take a separate path through
 * invoiceDetailData, which uses fixed labels instead of server field definitions. getFormProcess
 * must succeed before checkProcess can act, since approval reads the stored process info. Every
 * call runs in viewModelScope, and results reach the UI only through the exposed StateFlows.
 */
package cn.valbevik.crm.feature.handle.approval.detail

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.detail.CombinedItem
import cn.valbevik.crm.core.model.crm.detail.FormHeadItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem
import cn.valbevik.crm.core.model.crm.listitem.WorkListItem
import cn.valbevik.crm.core.model.response.ApprovalProcess
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.api.HandleApi
import cn.valbevik.crm.http.request.CheckApproveReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ApprovalDetailViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Missing keys default to an empty string or 0; businessId must hold a numeric string, because
     * later calls parse it with toInt(), which throws on empty or non-numeric text.
     */
    val crmType = savedStateHandle.getStateFlow("type","")
    private val businessId = savedStateHandle.getStateFlow("businessId","")
    private val taskId = savedStateHandle.getStateFlow("taskId","")
    private val formId = savedStateHandle.getStateFlow("formId","")
    val listTabSelectedId = savedStateHandle.getStateFlow<Int>("tabSelectedId",0)

    private val _detailData = MutableStateFlow<CrmListItem?>(null)
    val detailData: StateFlow<CrmListItem?> = _detailData

    /**
     * Field definitions are kept private; loadDetailData uses them to set the order, ids and
     * labels of the combined rows.
     */
    private val formHeadData = MutableStateFlow<List<FormHeadItem>>(emptyList())
    private val _detailCombined = MutableStateFlow<List<CombinedItem>>(emptyList())
    val detailCombined: StateFlow<List<CombinedItem>> = _detailCombined

    private val _processData = MutableStateFlow<ApprovalProcess?>(null)
    val processData: StateFlow<ApprovalProcess?> = _processData

    /**
     * 获取头部信息
     */
    fun getHeaderInfo() {
        viewModelScope.launch {
            val res = if(crmType.value == "work"){
                HandleApi.getById(formId.value)
            }else{
                CrmApi.zdyHeadList(crmType.value)
            }
            // The detail load starts only after formHeadData is set, so the mapping sees the new
            // heads; if the head request fails, the detail is never loaded and the previous state
            // stays.
            if (res.code == 0 && res.data != null) {
                formHeadData.value = res.data
                loadDetailData()
            }
        }
    }

    /**
     * 加载详细数据
     */
    private fun loadDetailData() {
        viewModelScope.launch {
            // The endpoint comes from the CRM type, so the same call serves receivables, contracts
            // and work records.
            val url = mapType(crmType.value).url
            val res = CrmApi.getNewInfo(url, businessId.value.toInt())
            if (res.code == 0 && res.data != null) {
                // 根据 type 解码为对应的 CRM 详情类型
                _detailData.value = when (crmType.value) {
                    "receivables" -> CrmApi.json.decodeFromJsonElement(ReceivableListItem.serializer(), res.data)
                    "contract" -> CrmApi.json.decodeFromJsonElement(ContractListItem.serializer(), res.data)
                    "work" -> CrmApi.json.decodeFromJsonElement(WorkListItem.serializer(), res.data)
                    else -> throw IllegalArgumentException("Unsupported CRM type: ${crmType.value}")
                }

                // Builds one row per head, in head order, by looking up head.id in the raw JSON
                // object. A string "Acme" shows as Acme without quotes, 12.5 shows as "12.5", and
                // an object or array shows as its JSON text. JsonNull is a primitive that is not a
                // string, so it shows as "null", while an absent key gives "".
                _detailCombined.value = formHeadData.value.map { head ->
                    val rawValue = (res.data as JsonObject)[head.id]
                    val displayValue = when (rawValue) {
                        is JsonPrimitive -> if (rawValue.isString) rawValue.content else rawValue.toString()
                        is JsonObject, is JsonArray -> rawValue.toString()
                        else -> ""
                    }
                    CombinedItem(head.id, head.label, displayValue)
                }
            }
        }
    }

    /**
     * 发票详情特殊处理
     */
    fun invoiceDetailData(){
        viewModelScope.launch {
            // Used for invoices in place of getHeaderInfo, so no field definitions are fetched and
            // the row labels below are fixed.
            val url = mapType(crmType.value).url
            val res = CrmApi.getNewInfo(url, businessId.value.toInt())
            if (res.code == 0 && res.data != null) {
                val item = CrmApi.json.decodeFromJsonElement(InvoiceListItem.serializer(),res.data)
                _detailData.value = item
                // Nullable text fields fall back to "", and numeric fields are shown through
                // toString().
                _detailCombined.value = listOf(
                    CombinedItem(label = "客户名称", value = item.customerName),
                    CombinedItem(label = "合同名称", value = item.contractName),
                    CombinedItem(label = "合同金额", value = item.contractMoney.toString()),
                    CombinedItem(label = "发票金额", value = item.invoiceMoney.toString()),
                    CombinedItem(label = "发票日期", value = item.invoiceDate ?: ""),
                    CombinedItem(label = "发票类型", value = item.invoiceType.toString()),
                    CombinedItem(label = "发票抬头", value = item.invoiceTitle),
                    CombinedItem(label = "纳税人识别号", value = item.taxNumber ?: ""),
                    CombinedItem(label = "开户行", value = item.depositBank ?: ""),
                    CombinedItem(label = "开户账号", value = item.depositAccount ?: ""),
                    CombinedItem(label = "开户地址", value = item.depositAddress ?: ""),
                    CombinedItem(label = "备注", value = item.remark),
                )
            }
        }
    }

    /**
     * 获取审批流程
     */
    fun getFormProcess() {
        viewModelScope.launch {
            val res = HandleApi.byFormCodeProcess(
                crmType.value,
                businessId.value.toInt()
            )

            // On failure processData keeps its previous value and only the server message is
            // logged.
            if (res.code == 0 && res.data != null) {
                _processData.value = res.data
            } else {
                Log.e("ApprovalViewModel", "获取审批流程失败: ${res.msg}")
            }
        }
    }

    /**
     * 审批操作
     */
    fun checkProcess(type: String, comment: String) {
        viewModelScope.launch {
            // Stops without sending a request unless getFormProcess has stored process info and a
            // non-empty taskId was passed in.
            val info = _processData.value?.info
            if (info == null || taskId.value.length <= 0) {
                Log.e("ApprovalViewModel", "审批信息缺失")
                return@launch
            }

            // If processInstanceId is null, body is null, no request is sent, and the failure
            // branch logs a null message.
            val body = info.processInstanceId?.let {
                CheckApproveReq(
                    comments = comment,
                    processInstanceId = it,
                    taskId = taskId.value
                )
            }

            val res = body?.let {
                HandleApi.checkApprove(type, it)
            }

            // The result is only logged; no StateFlow changes, so observers are not told whether
            // the approval succeeded.
            if (res != null && res.code == 0) {
                Log.d("ApprovalViewModel", "审批成功")
            } else {
                Log.e("ApprovalViewModel", "审批失败: ${res?.msg}")
            }
        }
    }
}
