/*
 * Builds a paged stream of activity items for a detail screen, using the id and crm_type
 * saved-state arguments to form one ActivityReq. The lists flow stays empty until refreshData
 * installs a Pager whose sources read that request.
 */
package cn.valbevik.crm.feature.detail.activityTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.core.model.crm.DetailType
import cn.valbevik.crm.feature.mapType.mapDetailType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ActivityReq

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

import unnamed.ActivityTabPagingSource

class ActivityTabViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val id = savedStateHandle.getStateFlow("id", 0)
    val type = savedStateHandle.getStateFlow("crm_type", "")
    /**
     * Computed once at construction from the crm_type value present then, so later changes to the
     * type flow do not remap it.
     */
    private val typeMapping: DetailType = mapDetailType(type.value)   // 映射结果
    // lists 的可变版本，用于更新值
    private val _lists = MutableStateFlow<Flow<PagingData<ActivityItem>>>(emptyFlow())
    // 对外暴露的不可变 StateFlow
    val lists: StateFlow<Flow<PagingData<ActivityItem>>> = _lists

    /**
     * Captures the arguments at construction: an id of 42 becomes activityTypeId "42", and null
     * mapping fields become empty strings.
     */
    private val activityReq = MutableStateFlow(
        ActivityReq(
            activityType = typeMapping.activityType ?: "",
            crmType = typeMapping.crmType ?: "",
            page = 1,
            activityTypeId = id.value.toString(),
            search = "",
            limit = 10
        )
    )

    /**
     * Each call swaps in a new Pager, so collectors must switch to the latest flow. The factory
     * reads activityReq.value whenever paging creates a fresh source.
     */
    fun refreshData() {
        _lists.value = Pager(
            config = PagingConfig(pageSize = 10), // 每页 10 条
            pagingSourceFactory = { ActivityTabPagingSource(CrmApi, activityReq.value) }
        ).flow.cachedIn(viewModelScope)
    }
}
