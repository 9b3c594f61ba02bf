/*
 * Loads one CRM record for a detail screen, turns it into label/value rows, and runs delete,
 * transfer, owner-change and deal-status actions on that record. The record type and id come from
 * saved route state, and the type is mapped once at construction to request paths. For most types,
 * loadForHeadData fetches the field list and only then calls loadDetailData, because building the
 * rows needs fieldStructure to be filled first. Invoices go through invoiceDetailData instead,
 * which builds fixed rows without the field list. Each action runs in viewModelScope and calls its
 * callback only when the response code is 0.
 */
package cn.valbevik.crm.feature.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.ListUrlModel
import cn.valbevik.crm.core.model.crm.detail.CombinedItem
import cn.valbevik.crm.core.model.crm.detail.FormHeadItem
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.core.model.crm.listitem.PoolListItem
import cn.valbevik.crm.core.model.crm.listitem.ProductListItem
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ChangeOwnerReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * 详情页面 ViewModel，负责加载字段头信息与详情数据，
 * 并将其合并为可直接在 UI 展示的键值对列表。
 * <p>
 * 分为两步：
 * 1. 先调用 CrmApi.zdyHeadList(typeMapping.path) 获取表单字段列表；
 * 2. 再调用 CrmApi.getNewInfo(typeMapping.url, id) 获取详情值；
 * 最终生成 combinedItems，用于 UI 列表显示。
 */
class DetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

  /** 路由参数中的 CRM 类型（如 customer、contacts ...） */
  val type = savedStateHandle.getStateFlow("crm_type", "")
  /** 路由参数中的详情 ID */
  val id = savedStateHandle.getStateFlow("id", 0)

  /** CRM 数据详情的批量 id */

  private val _batchId = MutableStateFlow("")
  /**
   * Stays empty until a decoded record has a non-null batchId.
   */
  val batchId:StateFlow<String> = _batchId
  /** 原始字段结构列表（包含字段 id、名称等元信息） */
  private val fieldStructure = MutableStateFlow<List<FormHeadItem>>(emptyList())

  // —— UI 层状态 ——
  /** 解析后的详情数据 */
  private val _detailData = MutableStateFlow<CrmListItem?>(null)
  /**
   * Null until the first successful load; invoiceDetailData stores an InvoiceListItem here.
   */
  val detailData: StateFlow<CrmListItem?> = _detailData

  /** 组合后的字段键值对列表 */
  private val _detailCombined = MutableStateFlow<List<CombinedItem>>(emptyList())
  val detailCombined: StateFlow<List<CombinedItem>> = _detailCombined
  /**
   * 解析 CRM 类型到后端具体接口/路径的映射表。
   * url 用于获取详情数据，path 用于获取字段结构。
   */
  private val typeMapping: ListUrlModel = mapType(type.value)

  /** Kotlinx JSON 转换器（忽略未知字段，避免后端字段扩展导致解析崩溃） */
  val json = Json { ignoreUnknownKeys = true }

  /**
   * Kept as a template: transferOwner sends a copy with ids and owner filled in, so the stored
   * value itself is never changed.
   */
  private val changeOwnerReq = MutableStateFlow(
    ChangeOwnerReq(emptyList(), "")
  )
  /**
   * 第一步：加载字段头信息（后端返回的字段展示顺序与标签）。
   * 成功后会继续调用第二步加载详情数据。
   */
  fun loadForHeadData() {
    viewModelScope.launch {
      // typeMapping is computed from type.value only at construction, so a later route change does
      // not update these paths.
      val response = CrmApi.zdyHeadList(typeMapping.path ?: "")
      // On a non-zero code or null data, nothing is updated and step two is never started.
      if (response.code == 0 && response.data != null) {
        fieldStructure.value = response.data
        // Called only after fieldStructure is assigned, so the rows are built against the fields
        // just loaded.
        loadDetailData()
      }
    }
  }

  /**
   * 第二步：加载详情数据并与字段结构合并，生成最终展示数据：
   * - combinedItems：用于 UI 最终展示的键值对列表
   */
  private fun loadDetailData() {
    viewModelScope.launch {
      // The id is read when the call runs, not when the ViewModel is created.
      val response = CrmApi.getNewInfo(typeMapping.url, id.value)
      if (response.code == 0 && response.data != null) {
        // The type string picks the serializer; any other type, including invoices, throws
        // IllegalArgumentException inside the launched coroutine.
        val data = when (type.value) {
          "receivables" -> json.decodeFromJsonElement(ReceivableListItem.serializer(),response.data)
          "opportunity" -> json.decodeFromJsonElement(BusinessListItem.serializer(),response.data)
          "products" -> json.decodeFromJsonElement(ProductListItem.serializer(),response.data)
          "contacts" -> json.decodeFromJsonElement(ContactListItem.serializer(),response.data)
          "contract" -> json.decodeFromJsonElement(ContractListItem.serializer(),response.data)
          "seas" -> json.decodeFromJsonElement(PoolListItem.serializer(),response.data)
          "leads" -> json.decodeFromJsonElement(LeadListItem.serializer(),response.data)
          "customer" -> json.decodeFromJsonElement(CustomerListItem.serializer(),response.data)
          else -> throw IllegalArgumentException("Unsupported CRM type: ${type.value}")
        }
        _detailData.value = data
        // The branch checks the concrete class to reach its batchId; an unmatched class gives
        // null.
        val batchId = when (data) {
          is LeadListItem -> data.batchId
          is CustomerListItem -> data.batchId
          is ContactListItem -> data.batchId
          is ContractListItem -> data.batchId
          is ReceivableListItem -> data.batchId
          is PoolListItem -> data.batchId
          is BusinessListItem -> data.batchId
          is ProductListItem -> data.batchId
          else -> null
        }
        // A null batchId keeps whatever value was stored before.
        if (batchId != null) {
          _batchId.value = batchId
        }
        // Rows follow the order of fieldStructure, and each field id is looked up as a key in the
        // raw JSON object, not in the decoded item.
        val combinedList = fieldStructure.value.map { field ->
          val raw = (response.data as JsonObject)[field.id]
          // A string "abc" gives abc without quotes, a number 5 gives "5", a JSON null gives
          // "null", and a nested object or array gives its JSON text.
          val labelValue = when (raw) {
            is JsonPrimitive -> if (raw.isString) raw.content else raw.toString()
            is JsonObject, is JsonArray -> raw.toString()
            // A key missing from the object gives an empty value.
            null -> ""
          }
          CombinedItem(
            fd = field.id,
            label = field.label,
            value = labelValue
          )
        }
        // Replaces the whole list instead of merging it into the old one.
        _detailCombined.value = combinedList
      }
    }
  }

  /**
   * Invoice path: one request, no field list, and rows with fixed labels that leave fd unset.
   */
  fun invoiceDetailData() {
    viewModelScope.launch {
      val response = CrmApi.getNewInfo(typeMapping.url, id.value)
      if (response.code == 0 && response.data != null) {
        val invoiceDetail = json.decodeFromJsonElement(InvoiceListItem.serializer(),response.data)
        _detailData.value = invoiceDetail
        // Build label-value pairs directly for simple scalar fields
        val pairs = listOf(
          CombinedItem(label = "客户名称", value = invoiceDetail.customerName),
          CombinedItem(label = "合同名称", value = invoiceDetail.contractName),
          CombinedItem(label = "合同金额", value = invoiceDetail.contractMoney.toString()),
          CombinedItem(label = "发票金额", value = invoiceDetail.invoiceMoney.toString()),
          CombinedItem(label = "发票日期", value = invoiceDetail.invoiceDate ?: ""),
          CombinedItem(label = "发票类型", value = invoiceDetail.invoiceType.toString()),
          CombinedItem(label = "发票抬头", value = invoiceDetail.invoiceTitle),
          CombinedItem(label = "纳税人识别号", value = invoiceDetail.taxNumber ?: ""),
          CombinedItem(label = "开户行", value = invoiceDetail.depositBank ?: ""),
          CombinedItem(label = "开户账号", value = invoiceDetail.depositAccount ?: ""),
          CombinedItem(label = "开户地址", value = invoiceDetail.depositAddress ?: ""),
          CombinedItem(label = "备注", value = invoiceDetail.remark)
        )
        _detailCombined.value = pairs
      }
    }
  }

  fun deleteData(onNavigateBack:()->Unit){
    viewModelScope.launch {
      // The single id is sent as a one-element list of strings.
      val response = CrmApi.crmDeleteAPI(typeMapping.url, listOf(id.value.toString()))
      // On failure, the callback is skipped and the screen stays where it is.
      if (response.code == 0) {
        onNavigateBack()
      }
    }
  }

  fun transferData(onBack: () -> Unit) {
    viewModelScope.launch {
      val response = CrmApi.crmTransferAPI(typeMapping.url, listOf(id.value.toString()))
      if (response.code == 0) {
        onBack()
      }
    }
  }

  fun transferOwner(onBack: () -> Unit, ownerUserId: String) {
    viewModelScope.launch {
      // Only ids and ownerUserId are overwritten, and only on the copy.
      val response = CrmApi.crmChangeOwner(typeMapping.url, changeOwnerReq.value.copy(ids = listOf(id.value.toString()), ownerUserId = ownerUserId))
      if (response.code == 0) {
        onBack()
      }
    }
  }

  fun setDealStatus() {

    viewModelScope.launch {
      // Sends 1 together with the current id.
      val response = CrmApi.setDealStatus(1, id.value)
      if (response.code == 0) {
        // Reloads with the current fieldStructure; if loadForHeadData has not succeeded before,
        // the rebuilt rows are empty.
        loadDetailData()
      }
    }

  }
}
