/*
 * Maps a list type name to its DetailType: "seas" gives the customer entry and "opportunity" gives
 * "business". "invoice" and unknown names pass only a name, so the other fields keep their
 * DetailType defaults.
 */
package cn.valbevik.crm.feature.mapType

import cn.valbevik.crm.core.model.crm.DetailType

fun mapDetailType(type: String): DetailType {
    return when (type) {
        "leads" -> DetailType("leads", "1", "1")
        "customer" -> DetailType("customer", "2", "2")
        "seas" -> DetailType("customer", "2", "2")
        "contacts" -> DetailType("contacts", "3", "3")
        "opportunity" -> DetailType("business", "5", "5")
        "contract" -> DetailType("contract", "6", "6")
        "receivables" -> DetailType("receivables", "7", "7")
        "invoice" -> DetailType("invoice")
        else -> DetailType("")
    }
}
