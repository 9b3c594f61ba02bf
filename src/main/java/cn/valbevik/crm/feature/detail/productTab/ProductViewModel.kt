/*
 * Holds the product list shown on a detail tab. The record id comes from saved navigation state,
 * and a request is built from it once, when the ViewModel is created. loadData launches a fetch,
 * and a successful response replaces the list in the exposed StateFlow for the UI to collect.
 */
package cn.valbevik.crm.feature.detail.productTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.ProductLists
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ProductItemReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProductViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val id: StateFlow<Int> = savedStateHandle.getStateFlow("id",0)

    private val _productLists = MutableStateFlow<List<ProductLists>>(emptyList())
    val productLists:StateFlow<List<ProductLists>> = _productLists

    /**
     * The id is read a single time here, so a later change to the saved "id" does not reach this
     * request; it is 0 when the key is absent.
     */
    private val recordReq =  MutableStateFlow(ProductItemReq("",id.value.toString(),"",10,"basic","",1))

    fun loadData() {
        //加载产品列表数据
        viewModelScope.launch {
            val res = CrmApi.crmProductListAPI(recordReq.value)
            // Any non-zero code or a missing list leaves the previous list in place, which at
            // first is empty.
            if (res.code ==0){
                if(res.data?.list != null){
                    _productLists.value = res.data.list
                }
            }
        }
    }
}
