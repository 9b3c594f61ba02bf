/*
 * Looks up registration details for a company: the name comes from saved navigation state, and
 * findInfo queries CrmApi and publishes a successful result into detail. detail stays null until a
 * lookup succeeds.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.RegistrationDetail
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.CompanyQueryReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RegistrationViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Yields an empty string when no "name" entry is saved.
     */
    val name: StateFlow<String> = savedStateHandle.getStateFlow("name", "")

    private val _detail = MutableStateFlow<RegistrationDetail?>(null)
    val detail: StateFlow<RegistrationDetail?> = _detail

    fun findInfo(name: String) {
        // Each call starts its own coroutine and none is cancelled, so when calls overlap the last
        // successful response to arrive sets detail.
        viewModelScope.launch {
            val response = CrmApi.enterpriseInfo(
                CompanyQueryReq(name)
            )
            // A non-zero code or null data leaves detail unchanged, keeping any earlier result.
            if (response.code == 0 && response.data != null) {
                _detail.value = response.data
            }
        }
    }
}
