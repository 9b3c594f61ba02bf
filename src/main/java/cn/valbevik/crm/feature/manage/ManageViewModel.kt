/*
 * Fetches the OA approval list and exposes it as a read-only StateFlow that starts as an empty
 * list.
 */
package cn.valbevik.crm.feature.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.manage.ProcessForm
import cn.valbevik.crm.http.api.ManageApi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ManageViewModel : ViewModel() {

    private val _datum = MutableStateFlow(listOf<ProcessForm>())
    val datum: StateFlow<List<ProcessForm>> = _datum

    fun getOaApprovalList() {
        viewModelScope.launch {
            // This call has no try block, so an error thrown by the request escapes the coroutine.
            val res = ManageApi.getOaExamineList()
            if (res.code == 0) {
                // The list is replaced only when the code is 0 and data is non-null. Otherwise the
                // previous list stays.
                res.data?.let {
                    _datum.value = it
                }
            }

        }
    }


}
