/*
 * Drives a paged CRM record list. The current query lives in searchData, and every change to it
 * (scene, sort, pool, search text, filter conditions) calls refreshData, which publishes a new
 * Pager flow through datum. loadScene picks the first scene or pool for the current crm_type and
 * starts the first load. formDesignList builds two parallel lists from the form design plus fixed
 * fields for each type: filterItems for the UI and formAddData for the request.
 * addOrUpdateFilterItem edits both lists at the same index, and searchListFind copies formAddData
 * into the query, so formDesignList must have run before either of them.
 */
package cn.valbevik.crm.feature.list

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.valbevik.crm.core.data.InvoiceFormList
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.crm.ListUrlModel
import cn.valbevik.crm.core.model.crm.PoolModel
import cn.valbevik.crm.core.model.crm.SceneModel
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.formdesign.Content
import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.api.FormDesignApi
import cn.valbevik.crm.http.request.FilterAddItem
import cn.valbevik.crm.http.request.ListReq
import cn.valbevik.crm.network.NetWorkModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

/**
 * crm_type is read from the saved-state arguments with "" as default; typeMapping below is
 * computed once from its value at construction, so the mapping does not follow later changes to
 * that key.
 */
class ListViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // StateFlow for crm_type from the saved state
    val crmType: StateFlow<String> =
        savedStateHandle.getStateFlow("crm_type", "")

    // Mapping for the current CRM type
    private val typeMapping: ListUrlModel = mapType(crmType.value)
    
    // 数据
    private val _datum = MutableStateFlow<Flow<PagingData<CrmListItem>>>(emptyFlow())
    /**
     * Holds a flow of flows: it starts as an empty flow, so nothing is listed until refreshData
     * runs, and collectors must switch to each newly published inner flow to see a reload.
     */
    val datum: StateFlow<Flow<PagingData<CrmListItem>>> = _datum
    //formdesign数据
    private val _formItems = MutableStateFlow(emptyList<FormItem>())
    /**
     * Index-aligned with formAddData: entry i of both lists comes from the same form item or fixed
     * field, and addOrUpdateFilterItem depends on that.
     */
    private val _filterItems = MutableStateFlow(emptyList<FilterItem>()) // State for filter items
    val filterItems: StateFlow<List<FilterItem>> = _filterItems
    //formFilters查询条件数据
    private val formAddData = MutableStateFlow<List<FilterAddItem>>(emptyList())
    // 查询参数数据
    private val searchData = MutableStateFlow(ListReq(10, 1, "", "", emptyList()))
    //scene场景数据
    private val _sceneOptions = MutableStateFlow(emptyList<SceneModel>())
    /**
     * Filled by loadScene for invoice and for types with a mapped scene type; seas fills
     * poolOptions instead.
     */
    val sceneOptions: StateFlow<List<SceneModel>> = _sceneOptions
    // pool数据
    private val _poolOptions = MutableStateFlow(emptyList<PoolModel>())
    val poolOptions: StateFlow<List<PoolModel>> = _poolOptions

    // 获取CRM场景索引数据
    fun loadScene() {
        viewModelScope.launch {
            // 特殊处理发票类型
            if (crmType.value == "invoice") {
                // 发票类型固定使用18
                val sceneType = 18

                // Invoices use the fixed scene type 18 instead of typeMapping.type, and the first
                // scene is chosen with status cleared rather than set to "1".
                val response = CrmApi.crmSceneIndexAPI(type = sceneType)
                // On a non-zero code, null data or an empty list, refreshData is not called, so
                // datum keeps its previous flow, which is the empty flow on first load.
                if (response.code == 0 && response.data != null) {
                    _sceneOptions.value = response.data
                    // 如果有场景数据，默认选择第一个场景
                    _sceneOptions.value.firstOrNull()?.let { firstScene ->
                        searchData.value = searchData.value.copy(
                            sceneId = firstScene.sceneId.toString(),
                            status = ""  // 默认为全部
                        )
                        refreshData() // 加载场景后立即刷新数据
                    }
                }
                // Returning here skips the generic scene path below, which would otherwise load
                // scenes a second time.
                return@launch
            }

            // 特殊处理公海类型
            if (crmType.value == "seas") {
                // 获取公海池名称列表
                val poolResponse = CrmApi.poolNameList()
                // The seas type loads pools instead of scenes; only poolId is set, so sceneId,
                // status and the sort keep their prior values.
                if (poolResponse.code == 0 && poolResponse.data != null) {
                    _poolOptions.value = poolResponse.data
                    // 如果有公海池数据，默认选择第一个
                    _poolOptions.value.firstOrNull()?.let { firstPool ->
                        searchData.value = searchData.value.copy(
                            poolId = firstPool.poolId
                        )
                        refreshData() // 加载池名称后立即刷新数据
                    }
                }
                return@launch
            }

            // 从类型映射中获取crm_type数值
            val sceneType = typeMapping.type ?: return@launch

            // Types whose mapping has no scene type have already returned above and never load
            // data through loadScene.
            val response = CrmApi.crmSceneIndexAPI(type = sceneType)
            if (response.code == 0 && response.data != null) {
                // Other types start on the first scene with status "1", sorted on create_time with
                // order 1.
                _sceneOptions.value = response.data
                // 如果有场景数据，默认选择第一个场景，并按创建时间排序
                _sceneOptions.value.firstOrNull()?.let { firstScene ->
                    searchData.value = searchData.value.copy(
                        sceneId = firstScene.sceneId.toString(),
                        status = "1",
                        order = 1,
                        sortField = "create_time"
                    )
                    refreshData() // 加载场景后立即刷新数据
                }
            }
        }
    }

    // 处理场景类型变化
    fun updateSceneType(sceneId: Int) {
        // Each updater copies a single field into searchData and rebuilds the pager; the filter
        // conditions in searchList stay as last set by searchListFind or refreshSearch.
        searchData.value = searchData.value.copy(sceneId = sceneId.toString())
        // 场景类型变化时立即刷新数据
        refreshData()
    }
    // 处理排序变化
    fun updateOrder(order: Int, sortField: String) {
        searchData.value = searchData.value.copy(order = order, sortField = sortField)
        // 排序变化时立即刷新数据
        refreshData()
    }
    fun updateSeaName(poolId: Int) {
        searchData.value = searchData.value.copy(poolId = poolId)
        // 公海池变化时立即刷新数据
        refreshData()
    }
    fun searchCustomer(search: String) {
        searchData.value = searchData.value.copy(search = search)
        refreshData()
    }
    // 统一的刷新数据方法
    private fun refreshData() {
        // Replaces the whole pager rather than invalidating a source. The factory lambda reads
        // searchData.value each time it creates a PagingSource, so a source created later by an
        // invalidation of this pager uses the query current at that moment. cachedIn ties the
        // cached pages to viewModelScope.
        _datum.value = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                ListPagingSource(
                    crmApi = CrmApi,
                    crmType = crmType.value,
                    listReq = searchData.value,
                    listUrl = typeMapping.listUrl
                )
            }
        ).flow.cachedIn(viewModelScope)
    }

    //formDesignList数据
    fun formDesignList(){
        // Runs asynchronously, so callers return before the form design arrives. Both derived
        // lists are built from _formItems in the same order: form fields first, then the fixed
        // fields for the crm type. With two form fields, a customer list gets seven entries in
        // each, with deal_status at index 6. Fields whose compType is input, textarea or checkbox
        // get type "3", others get "1", and the fixed time fields get "11"; blank names become
        // null.
        viewModelScope.launch {
            // A null path becomes "", which sends control to the built-in InvoiceFormList branch
            // below instead of a network fetch.
            val formPath = typeMapping.path ?: ""
            Log.d("TAG", "formDesignList-path: " + formPath)
            if (formPath.length <= 0) {
                //invoice发票handle
                Log.d("TAG", "formDesignList-invoice: " + "invoice")
                _formItems.value = InvoiceFormList.lists

            } else {
                //getFormDesign数据
                val response = FormDesignApi.getNewFormDesign(formPath)
                // If the response has no data or no content, the coroutine returns before
                // rebuilding filterItems and formAddData, so both keep their earlier lists.
                val formDesign = response.data
                // 没有表单内容时不生成筛选项
                val formDesignContent = formDesign?.content ?: return@launch
                Log.d("TAG", "formDesignList-content: " + formDesignContent)
                val json = NetWorkModule.providesNetworkJson()
                // The content field is itself a JSON string, so it is decoded a second time into
                // Content with the app's shared Json configuration.
                val formDesignData = json.decodeFromString<Content>(formDesignContent)
                //formItems数据
                _formItems.value = formDesignData.list
                Log.d("TAG", "formDesignList-_formItems: " + _formItems.value.toString())
            }

            //第一部分 根据formdesign生成筛选项，并追加通用筛选项
            _filterItems.value = _formItems.value.map { item ->
                FilterItem(
                    id = item.id,
                    value = "",
                    name = item.name?.takeIf { it.isNotBlank() },
                    type = if (item.compType == "input" || item.compType == "textarea" || item.compType == "checkbox") "3" else "1",
                    compType = item.compType,
                    dateType = item.type,
                    isHidden = item.isHidden,
                    label = item.label,
                    disabled = item.disabled,
                    readonly = item.readonly,
                    options = item.options,
                    labelValue = item.labelValue,
                    checkedOption = item.checkedOption,
                )
            } + when (crmType.value) {
                "invoice" -> listOf(
                    FilterItem(id = null, value = "", type = "11", name = "create_time", compType = "create_time", label = "创建时间")
                )
                "customer" -> listOf(
                    FilterItem(id = null, value = "", type = "11", name = "create_time", compType = "create_time", label = "创建时间"),
                    FilterItem(id = null, value = "", type = "11", name = "update_time", compType = "update_time", label = "更新时间"),
                    FilterItem(id = null, value = "", type = "1", name = "create_user_id", compType = "create_user_id", label = "创建人"),
                    FilterItem(id = null, value = "", type = "1", name = "owner_user_id", compType = "owner_user_id", label = "负责人"),
                    FilterItem(id = null, value = "", type = "1", name = "deal_status", compType = "deal_status", label = "成交状态")
                )
                "opportunity" -> listOf(
                    FilterItem(id = null, value = "", type = "11", name = "create_time", compType = "create_time", label = "创建时间"),
                    FilterItem(id = null, value = "", type = "11", name = "update_time", compType = "update_time", label = "更新时间"),
                    FilterItem(id = null, value = "", type = "1", name = "create_user_id", compType = "create_user_id", label = "创建人")
                )
                else -> listOf( // 默认/通用情况的公共筛选项
                    FilterItem(id = null, value = "", type = "11", name = "create_time", compType = "create_time", label = "创建时间"),
                    FilterItem(id = null, value = "", type = "11", name = "update_time", compType = "update_time", label = "更新时间"),
                    FilterItem(id = null, value = "", type = "1", name = "create_user_id", compType = "create_user_id", label = "创建人"),
                    FilterItem(id = null, value = "", type = "1", name = "owner_user_id", compType = "owner_user_id", label = "负责人")
                )
            }

            //第二部分 仅仅是初始化给后面add的
            formAddData.value = _formItems.value.map { item ->
                FilterAddItem(
                    if (item.compType == "input" || item.compType == "textarea" || item.compType == "checkbox") "3" else "1",
                    emptyList(),
                    item.name?.takeIf { it.isNotBlank() },
                    item.id,
                )
            } + when (crmType.value) {
                "invoice" -> listOf(FilterAddItem("11", emptyList(), "create_time", null))
                "customer" -> listOf(
                    FilterAddItem("11", emptyList(), "create_time", null),
                    FilterAddItem("11", emptyList(), "update_time", null),
                    FilterAddItem("1", emptyList(), "create_user_id", null),
                    FilterAddItem("1", emptyList(), "owner_user_id", null),
                    FilterAddItem("1", emptyList(), "deal_status", null)
                )
                "opportunity" -> listOf(
                    FilterAddItem("11", emptyList(), "create_time", null),
                    FilterAddItem("11", emptyList(), "update_time", null),
                    FilterAddItem("1", emptyList(), "create_user_id", null)
                )
                else -> listOf( // 默认/通用情况的公共筛选项
                    FilterAddItem("11", emptyList(), "create_time", null),
                    FilterAddItem("11", emptyList(), "update_time", null),
                    FilterAddItem("1", emptyList(), "create_user_id", null),
                    FilterAddItem("1", emptyList(), "owner_user_id", null)
                )
            }
        }
    }
    //formAddData可添加更新对应数据
    fun addOrUpdateFilterItem(
        fieldId: String?,
        values: List<String>,
        name: String?, // 用于在 fieldId 为空时进行匹配
        value: String?,  // 可为null
        labelValue: String?, // 可为null
        checkedOption: List<Option>? // 可为null
    ) {
        // Both lists are copied so that the edits are published as new list instances through the
        // state flows.
        val currentFormFilters = formAddData.value.toMutableList()
        val currentFilterItems = _filterItems.value.toMutableList()

        // 查找是否存在一个与 fieldId 或 name 匹配的条目。
        // 优先使用 fieldId 进行查找；如果 fieldId 为 null 或空，则尝试使用 name 进行查找。
        val existingItemIndex = if (fieldId.isNullOrBlank()) {
            // With a blank fieldId, the fixed fields, whose id is null, are matched by name, such
            // as "create_time"; with both blank nothing matches and the call changes nothing.
            if (name.isNullOrBlank()) {
                -1
            } else {
                currentFormFilters.indexOfFirst { it.name == name }
            }
        } else {
            // Only the first match is used, so a fieldId that appears twice updates just its first
            // entry.
            currentFormFilters.indexOfFirst { it.fieldId == fieldId }
        }

        // An unmatched key is ignored rather than appended, so only entries created by
        // formDesignList can be set.
        if (existingItemIndex != -1) {
            // 更新 currentFormFilters 中的条目
            val updatedFormFilterItem = currentFormFilters[existingItemIndex].copy(
                values = values
            )
            currentFormFilters[existingItemIndex] = updatedFormFilterItem

            // 更新 currentFilterItems 中的对应条目 (给UI用)
            val currentFilterItem = currentFilterItems[existingItemIndex]
            // The same index is used in the UI list, relying on the alignment built in
            // formDesignList; a null value, labelValue or checkedOption replaces the old one
            // instead of keeping it.
            val updatedFilterItem = currentFilterItem.copy(
                value = value, // For single values or text fields
                labelValue = labelValue, // Update labelValue
                checkedOption = checkedOption // Directly use the new list of options, even if it's null
            )
            currentFilterItems[existingItemIndex] = updatedFilterItem // 应用更新


            // Update the main state flows
            formAddData.value = currentFormFilters // 应用 formFilters 的更新
            // No reload happens here; the new values reach the query only when searchListFind
            // runs.
            _filterItems.value = currentFilterItems // 应用 filterItems 的更新

        }
    }
    // 开始查询
    fun searchListFind() {
        // Copies every entry of formAddData into the request, including entries never set that
        // still hold empty value lists.
        searchData.value = searchData.value.copy(
            searchList = formAddData.value
        )
        refreshData()
    }
    fun refreshSearch() {
        // Clears the conditions in the query, then relaunches formDesignList to rebuild both
        // filter lists with empty values.
        searchData.value = searchData.value.copy(
            searchList = emptyList()
        )
        formDesignList()
        // This reload starts before the coroutine of formDesignList finishes; it depends only on
        // the cleared searchList, not on the rebuilt filters.
        refreshData()
    }
}
