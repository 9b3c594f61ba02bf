/*
 * Loads one customer's contacts for a detail tab: each loadData call reads the saved "id" and, on
 * success, replaces contactsLists, which starts empty.
 */
package cn.valbevik.crm.feature.detail.contactsTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.http.api.CrmApi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContactsViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val id = savedStateHandle.getStateFlow("id", 0)
    private val _contactsLists = MutableStateFlow<List<ContactListItem>>(emptyList())
    val contactsLists: StateFlow<List<ContactListItem>> = _contactsLists

    fun loadData() {
        viewModelScope.launch {
            // Reads id on each call; 0 when no "id" was saved.
            val res = CrmApi.crmCustomerContactsAPI(mapOf("customerId" to id.value))
            // Failure codes or null data leave the current list as it is.
            if (res.code == 0) {
                res.data?.list?.let {
                    _contactsLists.value = it
                }
            }
        }
    }
}
