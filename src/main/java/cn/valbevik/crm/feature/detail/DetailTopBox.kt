/*
 * Chooses the header composable for a CRM detail screen from a type string. It casts the generic
 * `CrmListItem` to the matching subclass and passes that item, along with the title, to the header
 * for that type.
 */
package cn.valbevik.crm.feature.detail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.core.model.crm.listitem.PoolListItem
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem
import cn.valbevik.crm.feature.detail.topBox.BusinessTopBox
import cn.valbevik.crm.feature.detail.topBox.ContactTopBox
import cn.valbevik.crm.feature.detail.topBox.ContractTopBox
import cn.valbevik.crm.feature.detail.topBox.CustomerTopBox
import cn.valbevik.crm.feature.detail.topBox.InvoiceTopBox
import cn.valbevik.crm.feature.detail.topBox.LeadTopBox
import cn.valbevik.crm.feature.detail.topBox.ReceivableTopBox
import cn.valbevik.crm.feature.detail.topBox.SeaTopBox

@Composable
fun DetailTopBox(type: String, crmTitle: String, detailData: CrmListItem?) {
    // When there is no item yet, nothing is drawn, so no header or fallback text appears.
    if (detailData == null) return
    // Each cast is unchecked. The caller must pass an item whose class matches `type`; for
    // example, "opportunity" needs a `BusinessListItem` and "seas" needs a `PoolListItem`.
    // Otherwise composition throws a `ClassCastException`.
    when(type) {
        "customer" ->  CustomerTopBox(crmTitle, detailData as CustomerListItem)
        "contacts" -> ContactTopBox(crmTitle, detailData as ContactListItem)
        "contract" ->  ContractTopBox(crmTitle, detailData as ContractListItem)
        "opportunity" -> BusinessTopBox(crmTitle, detailData as BusinessListItem)
        "receivables" -> ReceivableTopBox(crmTitle, detailData as ReceivableListItem)
        "leads" -> LeadTopBox(crmTitle, detailData as LeadListItem)
        "invoice" -> InvoiceTopBox(crmTitle, detailData as InvoiceListItem)
        "seas" -> SeaTopBox(crmTitle, detailData as PoolListItem)
        else -> {
            // A type string that matches no branch shows this fixed text instead of a header, so
            // an unrecognised type does not throw.
            Text("Unknown item type")
        }
    }
}
