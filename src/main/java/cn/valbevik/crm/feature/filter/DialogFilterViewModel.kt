/*
 * Backs a paged record picker. getType publishes a CRM type, and the init collector turns each
 * non-blank type into a scene request. The first scene returned seeds the shared request and
 * builds the pager. Every change to _searchData is followed by loadData, and each rebuild cancels
 * the previous pager's Job so only the newest cached flow stays active.
 */
package cn.valbevik.crm.feature.filter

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DialogFilterViewModel : ViewModel() {
    // 输入的类型 影响到 datum 的类型
    // 输入使用哪个类型筛选， 比如线索列表选择联系人，就输入 customer_id，权限列表选择合同，就输入 contract_id
    // customer 联系人
    // contract 合同
    private val _crmType = MutableStateFlow("")
    val crmType = _crmType.asStateFlow()

    /**
     * Maps a field name to a type: "customer_id" gives "customer", and any other name gives "",
     * which the collector skips. Setting the same value again emits nothing, so scenes are not
     * reloaded.
     */
    fun getType(typeName: String) {
        // 通过类型处理需要依赖的数据
        _crmType.value = when (typeName) {
            "customer_id" -> "customer"
            "contract_id" -> "contract"
            else -> ""
        }
    }

    init {
        viewModelScope.launch {
            _crmType.collect() {
                if (it.isNotBlank()) {
                    loadScene(it)
                }
            }
        }
    }

    private fun loadScene(currentType: String) {
        viewModelScope.launch {  // 启动协程
            // A type with no mapped type value stops here, leaving scenes and data unchanged.
            val type = mapType(currentType).type ?: return@launch
            val response = CrmApi.crmSceneIndexAPI(type)
            if (response.code == 0 && response.data != null) {
                _sceneOptions.value = response.data
                // 如果获取成功, 默认使用第一个场景
                val model = _sceneOptions.value.firstOrNull()
                // An empty scene list leaves the previous datum in place.
                if (model != null) {
                    _searchData.update { it.copy(sceneId = model.sceneId.toString()) }
                    loadData(currentType)
                }
            }
        }
    }

    private var pagerJob: Job? = null

    private fun loadData(currentType: String) {
        viewModelScope.launch {
            val listUrl = mapType(currentType).listUrl
            pagerJob?.cancel()
            // The Job is a child of the ViewModel's Job, so it ends when the ViewModel is cleared
            // as well as on the next rebuild, which stops the old cachedIn sharing.
            val job = Job(viewModelScope.coroutineContext[Job])
            pagerJob = job
            // The factory reads _searchData.value each time the pager creates a source, so a
            // refresh picks up the current sceneId and search.
            _datum.value = Pager(
                config = PagingConfig(pageSize = 10),
                pagingSourceFactory = {
                    ListPagingSource(CrmApi, currentType, _searchData.value, listUrl)
                }
            ).flow
                .cachedIn(CoroutineScope(viewModelScope.coroutineContext + job))
        }

    }

    fun updateSceneType(sceneId: Int) {
        _searchData.update{ it.copy(sceneId = sceneId.toString()) }
        loadData(_crmType.value)
    }

    private val searchJob = MutableStateFlow<Job?>(null)
    fun searchCustomer(search: String) {
        // 取消上一个搜索任务（如果存在）
        searchJob.value?.cancel()

        // 启动新的延迟搜索任务
        searchJob.value = viewModelScope.launch {
            // A new call within 300 ms cancels this job before the request changes, so only the
            // last input triggers a reload.
            delay(300)

            _searchData.update { it.copy(search = search) }
            loadData(_crmType.value)
        }
    }

    private val _sceneOptions = MutableStateFlow<List<SceneModel>>(emptyList())
    val sceneOptions = _sceneOptions.asStateFlow()

    private val _datum =
        MutableStateFlow<Flow<PagingData<CrmListItem>>>(emptyFlow())
    val datum = _datum.asStateFlow()

    /**
     * Shared request read by every paging source; sceneId and search are the only fields this
     * class changes.
     */
    private val _searchData = MutableStateFlow(ListReq(10, 1, "", "", emptyList(), ""))
    val searchData = _searchData.asStateFlow()
}
