/*
 * Renders one invoicing-details record on the detail page: the title in a larger font, then fixed
 * labelled lines, then a divider.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.crm.detail.InvoiceInfo

/**
 * 开票信息的一项
 */
@Composable
fun InvoiceInfoItem(invoiceInfo: InvoiceInfo) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 18.dp, vertical = 10.dp)) {
        Text(invoiceInfo.invoiceTitle, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
        // The five labels always appear in this order. A null value prints as the label with
        // nothing after the full-width colon, e.g. 税号：.
        listOf(
            "税号" to invoiceInfo.taxNumber, "开户银行" to invoiceInfo.depositBank, "开户账号" to invoiceInfo.depositAccount,
            "开户地址" to invoiceInfo.depositAddress, "电话" to invoiceInfo.telephone,
        ).forEach { (label, value) ->
            Text("$label：${value.orEmpty()}", color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp)
        }
    }
    // Because it is emitted after the Column, the divider separates this record from the next one
    // in the parent list.
    MyDivider()
}
