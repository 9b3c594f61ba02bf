package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx decoding fails when any key is absent. Counts are Float or
 * Double, never integers.
 */
@Serializable
data class DataModel(
    val unreceivedMoney: Double,  //未回款
    val contractCount: Float,    //合同数
    val invoiceMoney: Double,    //发票金额
    val receivablesMoney: Double,  //已回款
    val recordCount: Float,      //客户跟进记录数量
    val contactsCount: Double,    //联系人数
    val contractMoney: Double,    //合同金额
    val businessCount: Double,     //商机数
    val businessMoney: Double,     //商机金额
    val customerCount: Float,     //客户总数
    val quotationMoney:Double ,     //报价单金額
)
