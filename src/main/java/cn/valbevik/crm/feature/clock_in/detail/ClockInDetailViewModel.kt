/*
 * Loads one field clock-in record for the detail screen. The id comes from the saved-state key
 * activityId, and queryByOutActivityId fetches the record through CrmApi in viewModelScope.
 * activityDetail stays null until a reply with code 0 and non-null data arrives.
 */
package cn.valbevik.crm.feature.clock_in.detail

import android.util.Log

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.http.api.CrmApi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 外勤打卡详情
 */
class ClockInDetailViewModel( savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Falls back to 0 when no activityId was saved, and the fetch then sends 0.
     */
    val id = savedStateHandle.getStateFlow("activityId", 0)
    private var _activityDetail = MutableStateFlow<ActivityItem?>(null)
    val activityDetail: StateFlow<ActivityItem?> = _activityDetail
    fun queryByOutActivityId() {
        viewModelScope.launch {
            // runCatching routes any exception from the call to onFailure. A reply with another
            // code or null data is dropped silently, and the previous value stays.
            runCatching {
              CrmApi.queryByOutActivityId(
                  id.value
              )
            }.onSuccess {
                if (it.code == 0 && it.data != null) {
                    _activityDetail.value = it.data
                    Log.d("TAG", "queryByOutActivityId: ${_activityDetail.value}")
                }
            }.onFailure {
                Log.e("ClockIn", "请求失败: ${it.message}")
            }
        }
    }


}
