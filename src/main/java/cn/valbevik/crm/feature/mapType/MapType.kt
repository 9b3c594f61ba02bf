package cn.valbevik.crm.feature.mapType

import cn.valbevik.crm.core.model.crm.ListUrlModel
import cn.valbevik.crm.core.model.crm.QueryFollow

/**
 * Returns endpoints and labels for a list type. "seas" lists the customer pool but opens customer
 * details. It sets no crmTypeKey, addUrl or updateUrl, so those keep the ListUrlModel defaults.
 */
fun mapType(type: String): ListUrlModel {
    // "products" uses the same QueryFollow codes as "contacts", and "invoice" pairs crmTypeKey 18
    // with follow code "8". "work" has an empty queryListUrl and sets only its detail name.
    // Unknown types get empty strings everywhere.
    return when (type) {
        "leads" -> ListUrlModel(
            crmTypeKey = 1,
            queryListUrl = "crmLeads/queryList",
            queryDetailName = "crmLeads",
            name = "线索",
            queryFollow = QueryFollow("1", "1"),
            detailLabel = "leads",
            addUrl = "crmLeads/addCustom",
            updateUrl = "crmLeads/update"
        )

        "customer" -> ListUrlModel(
            crmTypeKey = 2,
            queryListUrl = "crmCustomer/queryList",
            queryDetailName = "crmCustomer",
            name = "客户",
            queryFollow = QueryFollow("2", "2"),
            detailLabel = "customer",
            addUrl = "crmCustomer/add",
            updateUrl = "crmCustomer/update",
            queryReceivables = "crmCustomer/queryReceivables",
        )

        "seas" -> ListUrlModel(
            queryListUrl = "crmCustomerPool/queryPageList",
            queryDetailName = "crmCustomer",
            name = "公海",
            queryFollow = QueryFollow("2", "2"),
            detailLabel = "customer"
        )

        "contacts" -> ListUrlModel(
            crmTypeKey = 3,
            queryListUrl = "crmContacts/queryList",
            queryDetailName = "crmContacts",
            name = "联系人",
            queryFollow = QueryFollow("3", "3"),
            detailLabel = "contacts",
            addUrl = "crmContacts/add",
            updateUrl = "crmContacts/update"
        )

        "products" -> ListUrlModel(
            crmTypeKey = 4,
            queryListUrl = "crmProduct/queryProductList",
            queryDetailName = "crmProduct",
            name = "商品",
            queryFollow = QueryFollow("3", "3"),
            detailLabel = "product",
            addUrl = "crmProduct/add",
            updateUrl = "crmProduct/update"
        )

        "opportunity" -> ListUrlModel(
            crmTypeKey = 5,
            queryListUrl = "crmBusiness/queryList",
            queryDetailName = "crmBusiness",
            name = "商机",
            queryFollow = QueryFollow("5", "5"),
            detailLabel = "business",
            addUrl = "crmBusiness/add",
            updateUrl = "crmBusiness/update"
        )

        "contract" -> ListUrlModel(
            crmTypeKey = 6,
            queryListUrl = "crmContract/queryList",
            queryDetailName = "crmContract",
            name = "合同",
            queryFollow = QueryFollow("6", "6"),
            detailLabel = "contract",
            addUrl = "crmContract/add",
            updateUrl = "crmContract/update",
            queryReceivables = "crmContract/qureyReceivablesListByContractId"
        )

        "receivables" -> ListUrlModel(
            crmTypeKey = 7,
            queryListUrl = "crmReceivables/queryList",
            queryDetailName = "crmReceivables",
            name = "回款",
            queryFollow = QueryFollow("7", "7"),
            detailLabel = "receivables",
            addUrl = "crmReceivables/add",
            updateUrl = "crmReceivables/update"
        )

        "work" -> ListUrlModel(
            queryListUrl = "",
            queryDetailName = "workExamine",
            name = "办公",
            queryFollow = QueryFollow("", "")
        )

        "invoice" -> ListUrlModel(
            crmTypeKey = 18,
            queryListUrl = "crmInvoice/queryPageList",
            queryDetailName = "crmInvoice",
            name = "发票",
            queryFollow = QueryFollow("8", "8")
        )

        else -> ListUrlModel(
            queryListUrl = "",
            queryDetailName = "",
            name = "",
            queryFollow = QueryFollow("", ""),
            detailLabel = "",
            addUrl = "",
            updateUrl = ""
        )
    }
}
