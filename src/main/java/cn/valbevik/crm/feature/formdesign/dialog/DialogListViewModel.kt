/*
 * Drives a picker dialog that pages through CRM records. loadScene fetches the scene options for a
 * CRM type, puts the first scene into the customer request and builds a pager from it. Scene and
 * search changes copy new values into that request and rebuild the pager, while loadContractData
 * swaps in a pager over one customer's contracts. Customer and contract lists share the single
 * datum flow, so the latest call decides what the dialog shows.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.valbevik.crm.core.model.crm.SceneModel
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.feature.list.ListPagingSource
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ListReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class DialogListViewModel : ViewModel() {
    private val _sceneOptions = MutableStateFlow<List<SceneModel>>(emptyList())
    val sceneOptions: StateFlow<List<SceneModel>> = _sceneOptions

    /**
     * Holds a whole Flow rather than PagingData so each reload can swap in a fresh pager; it
     * starts as an empty flow that emits nothing until a pager is built.
     */
    private val _datum = MutableStateFlow<Flow<PagingData<CrmListItem>>>(emptyFlow())
    val datum: StateFlow<Flow<PagingData<CrmListItem>>> = _datum

    internal val typeCrm = mutableStateOf("")

    internal val searchCustomerData = MutableStateFlow(// 搜索客户传参
        ListReq(10, 1, "", "", listOf(), "")
    )

    internal val searchContractData = MutableStateFlow(// 搜索合同
        ListReq(10, 1, "", "", null, null, null, null, null, 0, 1)
    )

    fun loadScene(crmType: String) {
        viewModelScope.launch {
            typeCrm.value = crmType
            // 查询客户场景
            val sceneKey = mapType(crmType).type ?: return@launch
            val resp = CrmApi.crmSceneIndexAPI(sceneKey)
            val result = resp.data
            if (resp.code == 0 && result != null) {
                _sceneOptions.value = result
                val firstScene = _sceneOptions.value.firstOrNull()
                // When the scene list is empty, no pager is built and the previous list stays in
                // datum.
                if (firstScene != null) {
                    searchCustomerData.value =
                        searchCustomerData.value.copy(sceneId = firstScene.sceneId.toString())
                    loadCrmData()
                }
            }
        }
    }

    private fun loadCrmData() {
        viewModelScope.launch {
            val listUrl = mapType(typeCrm.value).listUrl
            // listUrl is read once per call, but the factory rereads typeCrm and
            // searchCustomerData each time the pager creates a source, such as on refresh;
            // cachedIn keeps loaded pages for collectors within viewModelScope.
            _datum.value = Pager(// 顺便加载首屏数据
                config = PagingConfig(pageSize = 10),
                pagingSourceFactory = {
                    ListPagingSource(
                        crmApi = CrmApi,
                        crmType = typeCrm.value,
                        listReq = searchCustomerData.value,
                        listUrl = listUrl
                    )
                }
            ).flow.cachedIn(viewModelScope)
        }
    }

    /**
     * The id is stored as a string, so 5 becomes "5", and the search text already in the request
     * is kept.
     */
    fun updateSceneType(sceneId: Int) {
        searchCustomerData.value = searchCustomerData.value.copy(sceneId = sceneId.toString())
        loadCrmData()
    }

    fun searchCustomer(search: String) {
        // Only the search text changes; the current scene stays in the request.
        searchCustomerData.value = searchCustomerData.value.copy(search = search)
        loadCrmData()
    }

    // 根据选中的客户ID查询对应下的合同列表
    fun loadContractData(customerChosenId: Int?) {
        viewModelScope.launch {
            searchContractData.value =
                searchContractData.value.copy(customerId = customerChosenId)
            // Replaces any customer pager in datum, so a later scene or search change switches the
            // dialog back to customer data.
            _datum.value = Pager(// 顺便加载首屏数据
                config = PagingConfig(pageSize = 10),
                pagingSourceFactory = {
                    ListPagingSource(
                        crmApi = CrmApi,
                        crmType = "contract",
                        listReq = searchContractData.value,
                        listUrl = "crmCustomer/queryContract"
                    )
                }
            ).flow.cachedIn(viewModelScope)
        }
    }
}
