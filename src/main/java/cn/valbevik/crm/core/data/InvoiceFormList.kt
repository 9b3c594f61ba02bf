/*
 * Builds the invoice filter fields as fixed FormItem values, because invoices have no server form
 * design. Each field uses its name for both ids. The type field offers the InvoiceTypeData types
 * as options, each keyed by its id.
 */
package cn.valbevik.crm.core.data

import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.formdesign.invoice.data.InvoiceTypeData
import kotlinx.serialization.json.JsonPrimitive

/**
 * 发票的筛选字段：发票没有服务端表单设计，按固定字段筛选
 */
object InvoiceFormList {
    /**
     * compType fills both compType and ele.
     */
    private fun field(name: String, label: String, compType: String, options: List<Option>? = null) = FormItem(
        id = name, _id = name, compType = compType, ele = compType, compName = label, compIcon = "",
        showLabel = true, label = label, name = name, labelWidth = 100, options = options
    )

    /**
     * List order is the order the fields appear in.
     */
    val lists = listOf(
        field("invoice_apply_number", "发票申请编号", "input"),
        field("customer_name", "客户名称", "input"),
        field("invoice_title", "开票抬头", "input"),
        field("invoice_type", "开票类型", "select", InvoiceTypeData.types.map { Option(it.name, JsonPrimitive(it.id)) }),
    )
}
