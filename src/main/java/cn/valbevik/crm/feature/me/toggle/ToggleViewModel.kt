/*
 * Fetches ProcessForm entries from ManageApi.getOaExamineList in viewModelScope and exposes them
 * read-only as datum.
 */
package cn.valbevik.crm.feature.me.toggle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.manage.ProcessForm
import cn.valbevik.crm.http.api.ManageApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ToggleViewModel:ViewModel() {
    private val _datum = MutableStateFlow<List<ProcessForm>>(emptyList())
    val datum:StateFlow<List<ProcessForm>> = _datum
    fun getOaApprovalList(){
        viewModelScope.launch {
            val res = ManageApi.getOaExamineList()
            // Only a zero code with data replaces the list; any other reply leaves the previous
            // value, empty at first.
            if (res.code == 0 && res.data != null){
                _datum.value = res.data!!
            }
        }
    }
}
