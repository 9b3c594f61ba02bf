package cn.valbevik.crm.feature.formdesign.invoice.data

import cn.valbevik.crm.core.model.formdesign.DialogData

object DialogsData {
    /**
     * Ids run 0 to 2 and index runs 1 to 3, so index is always id + 1 here. Only the first entry
     * starts with show = true. The last entry leaves actions and dialogId empty and sets rules instead.
     */
    val dialogs = listOf(
        DialogData(
            id = 0,
            index = 1,
            title = "",
            name = "客户名称",
            required = false,
            show = true,
            isNone = false,
            dependent = 0,
            actions = "crmCustomer/queryList",
            add = 2,
            modelValue = "",
            rules = "",
            dialogId = "customerId",
            errMsg = "请填写客户名称"
        ),
        DialogData(
            id = 1,
            index = 2,
            title = "",
            name = "合同名称",
            required = false,
            show = false,
            isNone = false,
            dependent = 1,
            actions = "crmCustomer/queryContract",
            add = 6,
            modelValue = "",
            rules = "",
            dialogId = "contractId",
            errMsg = "请填写合同名称"
        ),
        DialogData(
            id = 2,
            index = 3,
            title = "",
            name = "发票抬头",
            required = false,
            show = false,
            isNone = false,
            dependent = 1,
            actions = "",
            add = 0,
            modelValue = "",
            rules = "invoiceTitle",
            dialogId = "",
            errMsg = "请填写发票抬头"
        )
    )
}
