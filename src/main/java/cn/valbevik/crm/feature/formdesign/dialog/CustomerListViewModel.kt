/*
 * Holds the customer list for a selection dialog as a StateFlow. The flow starts empty and is
 * filled once from PreviewCustomerProvider when the view model is created.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.lifecycle.ViewModel

import cn.valbevik.crm.core.data.PreviewCustomerProvider
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class CustomerListViewModel @Inject constructor(
) : ViewModel() {
    private val _customers = MutableStateFlow<List<CustomerListItem>>(emptyList())
    /**
     * The mutable flow is exposed through its read-only type, so collectors cannot replace the
     * list.
     */
    val customers: StateFlow<List<CustomerListItem>> = _customers
    init {
        _customers.value = PreviewCustomerProvider.lists
    }
}
