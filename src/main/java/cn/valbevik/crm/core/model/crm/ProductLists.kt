/*
 * Holds one product line's identifiers, quantities, prices and tax values as an immutable value
 * that kotlinx.serialization can encode and decode.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * Only sku, taxLastMoney and unitPrice have defaults, so decoded input may omit just those three;
 * any other missing field fails decoding.
 */
@Serializable
data class ProductLists(
    val allPrice: Double,
    val barCode: String,
    val color: String,
    val enableBatchNumber: String,
    val enableSerialNumber: String,
    val expirationDate: String,
    val id: Long,
    val imgName: String,
    val materialExtendId: Int,
    val model: String,
    val name: String,
    val op: Int,
    val operNumber: Double,
    val preNumber: Double,
    val remark: String,
    val sku: String? = null,
    val standard: String,
    val taxLastMoney: Double? = null,
    val taxMoney: Double,
    val taxRate: Double,
    val unit: String,
    val unitPrice: Double? = null,
    val weight: Int
)
