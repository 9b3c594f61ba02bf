/*
 * Provides a hard-coded list of nine Module entries as sample data. Each entry is built
 * positionally from a path string of the form crm/<name>/index, a Chinese label, an English name,
 * a lowercase key, a drawable resource id and an integer.
 */
package cn.valbevik.crm.core.data

import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.Module

/**
 * As a Kotlin object, the list is created once on first access and shared by every caller.
 */
object PreviewParameterProvider {
    /**
     * The integers run from 1 to 10 but skip 6, so they are not positions in this list; each
     * lowercase key matches its drawable's name.
     */
    val modules = listOf(
        Module(
            "crm/leads/index",
            "线索",
            "Leads",
            "leads",
            R.drawable.leads,
            1
        ),
        Module(
            "crm/customer/index",
            "客户",
            "Customer",
            "customer",
            R.drawable.customer,
            2
        ),
        Module(
            "crm/contacts/index",
            "联系人",
            "Contacts",
            "contacts",
            R.drawable.contacts,
            3
        ),
        Module(
            "crm/contract/index",
            "合同",
            "Contract",
            "contract",
            R.drawable.contract,
            4
        ),
        Module(
            "crm/receivables/index",
            "回款",
            "Receivables",
            "receivables",
            R.drawable.receivables,
            5,
        ),
        Module(
            "crm/seas/index",
            "公海",
            "Seas",
            "seas",
            R.drawable.seas,
            7
        ), Module(
            "crm/opportunity/index",
            "商机",
            "Opportunity",
            "opportunity",
            R.drawable.opportunity,
            8
        ), Module(
            "crm/product/index",
            "商品",
            "Product",
            "products",
            R.drawable.products,
            9
        ), Module(
            "crm/invoice/index",
            "发票",
            "Invoice",
            "invoice",
            R.drawable.invoice,
            10
        ),
    )
}
