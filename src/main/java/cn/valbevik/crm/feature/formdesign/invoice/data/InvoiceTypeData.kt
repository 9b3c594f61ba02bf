/*
 * Holds the fixed list of invoice types, each pairing a numeric code from 1 to 6 with its display
 * label.
 */
package cn.valbevik.crm.feature.formdesign.invoice.data

import cn.valbevik.crm.core.model.formdesign.InvoiceType

object InvoiceTypeData {
    val types = listOf(
        InvoiceType(1, "增值税专用发票"),
        InvoiceType(2, "增值税普通发票"),
        InvoiceType(3, "国税通用打击发票"),
        InvoiceType(4, "地税通用机打发票"),
        InvoiceType(5, "收据"),
        InvoiceType(6, "其他")
    )
}
