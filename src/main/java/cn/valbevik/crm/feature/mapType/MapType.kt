package cn.valbevik.crm.feature.mapType

import cn.valbevik.crm.core.model.crm.ListUrlModel
import cn.valbevik.crm.core.model.crm.QueryFollow

/**
 * Returns endpoints and labels for a list type. "seas" lists the customer pool but opens customer
 * details. It sets no type, addUrl or updateUrl, so those keep the ListUrlModel defaults.
 */
fun mapType(type: String): ListUrlModel {
    // "products" uses the same QueryFollow codes as "contacts", and "invoice" pairs type 18
    // with follow code "8". "work" has an empty listUrl and sets only its detail name.
    // Unknown types get empty strings everywhere.
    return when (type) {
        "leads" -> ListUrlModel(
            type = 1,
            listUrl = "crmLeads/queryList",
            url = "crmLeads",
            typeTitle = "线索",
            queryFollow = QueryFollow("1", "1"),
            path = "leads",
            addUrl = "crmLeads/addCustom",
            updateUrl = "crmLeads/update"
        )

        "customer" -> ListUrlModel(
            type = 2,
            listUrl = "crmCustomer/queryList",
            url = "crmCustomer",
            typeTitle = "客户",
            queryFollow = QueryFollow("2", "2"),
            path = "customer",
            addUrl = "crmCustomer/add",
            updateUrl = "crmCustomer/update",
            receivablesUrl = "crmCustomer/queryReceivables",
        )

        "seas" -> ListUrlModel(
            listUrl = "crmCustomerPool/queryPageList",
            url = "crmCustomer",
            typeTitle = "公海",
            queryFollow = QueryFollow("2", "2"),
            path = "customer"
        )

        "contacts" -> ListUrlModel(
            type = 3,
            listUrl = "crmContacts/queryList",
            url = "crmContacts",
            typeTitle = "联系人",
            queryFollow = QueryFollow("3", "3"),
            path = "contacts",
            addUrl = "crmContacts/add",
            updateUrl = "crmContacts/update"
        )

        "products" -> ListUrlModel(
            type = 4,
            listUrl = "crmProduct/queryProductList",
            url = "crmProduct",
            typeTitle = "商品",
            queryFollow = QueryFollow("3", "3"),
            path = "product",
            addUrl = "crmProduct/add",
            updateUrl = "crmProduct/update"
        )

        "opportunity" -> ListUrlModel(
            type = 5,
            listUrl = "crmBusiness/queryList",
            url = "crmBusiness",
            typeTitle = "商机",
            queryFollow = QueryFollow("5", "5"),
            path = "business",
            addUrl = "crmBusiness/add",
            updateUrl = "crmBusiness/update"
        )

        "contract" -> ListUrlModel(
            type = 6,
            listUrl = "crmContract/queryList",
            url = "crmContract",
            typeTitle = "合同",
            queryFollow = QueryFollow("6", "6"),
            path = "contract",
            addUrl = "crmContract/add",
            updateUrl = "crmContract/update",
            receivablesUrl = "crmContract/qureyReceivablesListByContractId"
        )

        "receivables" -> ListUrlModel(
            type = 7,
            listUrl = "crmReceivables/queryList",
            url = "crmReceivables",
            typeTitle = "回款",
            queryFollow = QueryFollow("7", "7"),
            path = "receivables",
            addUrl = "crmReceivables/add",
            updateUrl = "crmReceivables/update"
        )

        "work" -> ListUrlModel(
            listUrl = "",
            url = "workExamine",
            typeTitle = "办公",
            queryFollow = QueryFollow("", "")
        )

        "invoice" -> ListUrlModel(
            type = 18,
            listUrl = "crmInvoice/queryPageList",
            url = "crmInvoice",
            typeTitle = "发票",
            queryFollow = QueryFollow("8", "8")
        )

        else -> ListUrlModel(
            listUrl = "",
            url = "",
            typeTitle = "",
            queryFollow = QueryFollow("", ""),
            path = "",
            addUrl = "",
            updateUrl = ""
        )
    }
}
