/*
 * Keeps the latest message counts in a state flow that starts as an empty MessageNum.
 * queryNewBackNum fetches fresh counts in the view model's scope and publishes them.
 */
package cn.valbevik.crm.feature.handle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.handle.MessageNum
import cn.valbevik.crm.http.api.HandleApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HandleViewModel : ViewModel() {
    private val _datum = MutableStateFlow(MessageNum())
    val datum: StateFlow<MessageNum> = _datum

    fun queryNewBackNum() {
        viewModelScope.launch {
            val resp = HandleApi.getNewBackNum()
            // A nonzero code or null data leaves the previous counts in place.
            if (resp.code == 0 && resp.data != null) {
                _datum.value = resp.data
            }
        }
    }
}
