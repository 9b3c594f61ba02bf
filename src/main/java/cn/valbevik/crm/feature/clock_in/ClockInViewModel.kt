/*
 * Exposes paged activity records as a flow held in a StateFlow. refreshData builds a new Pager
 * over ActivityPagingSource, caches it in viewModelScope and publishes it, so activities stays an
 * empty flow until refreshData is first called.
 */
package cn.valbevik.crm.feature.clock_in

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ActivityReq

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

class ClockInViewModel : ViewModel() {

    private val _activities = MutableStateFlow<Flow<PagingData<ActivityItem>>>(emptyFlow())
    val activities: StateFlow<Flow<PagingData<ActivityItem>>> = _activities

    /**
     * The paging source reads this value when it is created and replaces its page with its own key
     * on each load.
     */
    private val activityReq = MutableStateFlow(
        ActivityReq(
            "4",
            "4",
            1,
            "",
            "",
            10
        )
    )

    fun refreshData() {
        // Each call swaps in a new flow, so collectors must switch to the latest value to see the
        // new data.
        _activities.value = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                ActivityPagingSource(CrmApi, activityReq.value)
            }
        ).flow.cachedIn(viewModelScope)

    }


}
