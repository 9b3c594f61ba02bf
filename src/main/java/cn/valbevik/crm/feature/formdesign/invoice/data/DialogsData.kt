package cn.valbevik.crm.feature.formdesign.invoice.data

import cn.valbevik.crm.core.model.formdesign.DialogData

object DialogsData {
    /**
     * Ids run 0 to 2 and index runs 1 to 3, so index is always id + 1 here. Only the first entry
     * starts with show = true. The last entry leaves url and prop empty and sets interval instead.
     */
    val dialogs = listOf(
        DialogData(
            id = 0,
            index = 1,
            title = "",
            item = "客户名称",
            enable = false,
            show = true,
            searchRemote = true,
            dialog = 0,
            url = "crmCustomer/queryList",
            selectedType = 2,
            tree = "",
            interval = "",
            prop = "customerId",
            placeholder = "请填写客户名称"
        ),
        DialogData(
            id = 1,
            index = 2,
            title = "",
            item = "合同名称",
            enable = false,
            show = false,
            searchRemote = true,
            dialog = 1,
            url = "crmCustomer/queryContract",
            selectedType = 6,
            tree = "",
            interval = "",
            prop = "contractId",
            placeholder = "请填写合同名称"
        ),
        DialogData(
            id = 2,
            index = 3,
            title = "",
            item = "发票抬头",
            enable = false,
            show = false,
            searchRemote = true,
            dialog = 1,
            url = "",
            selectedType = 0,
            tree = "",
            interval = "invoiceTitle",
            prop = "",
            placeholder = "请填写发票抬头"
        )
    )
}
