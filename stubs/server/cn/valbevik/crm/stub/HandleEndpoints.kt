/*
 * The CRM server stand-in's to-do counts: leads and customers to contact today, and the
 * contracts, receivables, invoices and office requests waiting for the caller's approval.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object HandleEndpoints {
    fun register(server: CrmServer) = with(server) {
        guarded("crmBackLog/num") { call ->
            val me = call.userId.toString()
            fun toContact(name: String) = table(name).count {
                it.str("ownerUserId") == me && it.str("nextTime")?.take(10) == today.toString() && it.str("followup") != "1"
            }
            fun toCheck(name: String) = table(name).count { it.str("checkStatus") == "0" && it.str("examineUserId") == me }
            buildJsonObject {
                put("todayLeads", toContact("leads"))
                put("todayCustomer", toContact("customers"))
                put("checkContract", toCheck("contracts"))
                put("checkReceivables", toCheck("receivables"))
                put("checkInvoice", toCheck("invoices"))
                put("checkWork", toCheck("works"))
            }
        }
    }
}
