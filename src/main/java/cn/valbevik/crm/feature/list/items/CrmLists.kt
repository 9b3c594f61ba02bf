/*
 * Renders a paged list of CRM records whose row layout is chosen by the record type string held in
 * ListViewModel. The composable reads that type and the paged data from the view model and shows a
 * placeholder text when nothing is loaded. Otherwise it maps each loaded item to a type-specific
 * row whose click passes the type and record id to toDetail. A footer text appears while the next
 * page is being appended.
 */
package cn.valbevik.crm.feature.list.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.core.model.crm.listitem.PoolListItem
import cn.valbevik.crm.core.model.crm.listitem.ProductListItem
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem
import cn.valbevik.crm.feature.list.ListViewModel

@Composable
fun CrmLists(
    toDetail: (type: String, id: Int) -> Unit
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this list
    // shares its type and data with other composables under that owner.
    val listViewModel: ListViewModel = viewModel()
    val crmType by listViewModel.crmType.collectAsState()
    // datum holds a flow of PagingData; each new flow it emits is collected here into
    // LazyPagingItems, which loads pages as indices are read.
    val datum = listViewModel.datum.collectAsState().value.collectAsLazyPagingItems()
    // itemCount is also 0 before the first page arrives, so the empty message ("no data") shows
    // during the initial load as well as for a truly empty result.
    if (datum.itemCount == 0) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "暂无数据",
                style = MaterialTheme.typography.displayMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.Center)
                    .padding(top = 20.dp)
            )
        }
        // Returning early skips the LazyColumn entirely, so the append loading footer below is
        // never shown while the list is empty.
        return
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onSecondary),
    ) {
        // Reading datum[index] both returns the item and tells Paging which position is being
        // shown, which triggers loading of neighbouring pages.
        items(datum.itemCount) { index ->
            val item = datum[index]
            // A null item is a placeholder for a position not yet loaded, and it renders nothing.
            if (item != null) {
                // Each branch casts the item to the class for that type, so the paged data must
                // match crmType; for example, with "customer" every item must be a
                // CustomerListItem or the cast throws.
                when (crmType) {
                    "customer" -> {
                        CustomerItem(
                            data = item as CustomerListItem,
                            modifier = Modifier.clickableNoRipper {
                                toDetail(crmType, (item as CustomerListItem).customerId)
                            })
                    }

                    "contacts" -> {
                        ContactItem(
                            data = item as ContactListItem,
                            modifier = Modifier.clickableNoRipper {
                                (item as ContactListItem).contactsId?.let {
                                    // Contacts, opportunity, contract and invoice ids are
                                    // nullable, so a row with no id ignores clicks instead of
                                    // navigating.
                                    toDetail(crmType, it)
                                }
                            })
                    }

                    "opportunity" -> {
                        BusinessItem(
                            data = item as BusinessListItem,
                            modifier = Modifier.clickableNoRipper {
                                (item as BusinessListItem).businessId?.let {
                                    toDetail(crmType, it)
                                }
                            })
                    }

                    "leads" -> {
                        LeadItem(
                            data = item as LeadListItem,
                            modifier = Modifier.clickableNoRipper {
                                // Leads, receivables, products and pool rows pass their id to
                                // toDetail directly, without a null check.
                                toDetail(crmType, (item as LeadListItem).leadsId)
                            })
                    }

                    "receivables" -> {
                        ReceivableItem(
                            data = item as ReceivableListItem,
                            modifier = Modifier.clickableNoRipper {
                                toDetail(crmType, (item as ReceivableListItem).receivablesId)
                            }
                        )
                    }

                    "contract" -> {
                        ContractItem(
                            data = item as ContractListItem,
                            modifier = Modifier.clickableNoRipper {
                                (item as ContractListItem).contractId?.let {
                                    toDetail(crmType, it)
                                }
                            })
                    }

                    "products" -> {
                        ProductItem(
                            data = item as ProductListItem,
                            modifier = Modifier.clickableNoRipper {
                                toDetail(crmType, (item as ProductListItem).productId)
                            })
                    }

                    "seas" -> {
                        SeaItem(
                            data = item as PoolListItem,
                            modifier = Modifier.clickableNoRipper {
                                // Pool rows navigate with the record's customerId, paired with the
                                // "seas" type string rather than "customer".
                                toDetail(crmType, (item as PoolListItem).customerId)
                            })
                    }

                    "invoice" -> {
                        InvoiceItem(
                            data = item as InvoiceListItem,
                            modifier = Modifier.clickableNoRipper {
                                (item as InvoiceListItem).invoiceId?.let {
                                    toDetail(crmType, it)
                                }
                            })
                    }

                    else -> {
                        // An unrecognised type string renders this fallback text, asking the user
                        // to contact support, once for every loaded item.
                        Text(
                            text = "请联系客服！",
                            style = MaterialTheme.typography.displayMedium
                        )
                    }
                }
            }
        }
        // append describes loading of the page after the last loaded item; only its Loading state
        // adds a footer, while errors and the end of data add nothing.
        val appendState = datum.loadState.append
        if (appendState is LoadState.Loading) {
            // The footer is one extra lazy item placed after all rows, showing a "loading..." text
            // centred across the width.
            item {
                Text(
                    text = "加载中...",
                    style = MaterialTheme.typography.displayMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center)
                        .padding(top = 20.dp)
                )
            }
        }
    }
}
