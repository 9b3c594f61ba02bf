/*
 * Draws one customer row in a list and gives a design-time preview of it. The row is a white,
 * padded, full-width column: the customer name as a title, then the creator and creation time,
 * with a divider after it as a sibling composable. The preview puts the row inside the app theme,
 * so the MaterialTheme colours used by the row come from the app's colour scheme. It fills only
 * the fields the row reads with sample values and leaves the rest null.
 */
package cn.valbevik.crm.feature.list.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.model.crm.CustomerStatus
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem

@Composable
fun CustomerItem(data: CustomerListItem, modifier: Modifier = Modifier) {
    // The caller's modifier goes first in the chain. Because background comes before padding, the
    // white fill also covers the 18dp and 10dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The customer name is passed straight to Text and is always shown. The contract row, by
        // contrast, skips its title when the name is null.
        Text(
            text = data.customerName,
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 18.sp
        )
        // The label reads "Creator:" and is followed by the creator's name.
        Text(
            text = "创建人：${data.createUserName}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp
        )
        // The label reads "Creation time:" and is followed by the creation time exactly as stored,
        // with no formatting.
        Text(
            text = "创建时间：${data.createTime}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp
        )
    }
    // As in the contract row, the divider is drawn after the padded white area and not inside it.
    MyDivider()
}


/**
 * The preview uses a sample customer with ids of 1 and a trading status. The other fields are left
 * null because the row never reads them.
 */
@Preview
@Composable
fun PreviewCustomerItem() {
    ClientAppTheme {
        CustomerItem(
            data = CustomerListItem(
                customerId = 1,
                customerName = "测试客户",
                createUserId = 1,
                createUserName = "demo_user",
                createTime = "2023-02-10 18:59:17",
                status = CustomerStatus.TRADING,
                lastTime = null,
                ownerDeptId = null,
                lat = null,
                lng = null,
                telephone = null,
                dealStatus = null,
                rwUserId = null,
                jsondata = null,
                remark = null,
                roUserId = null,
                batchId = null,
                isLock = null,
                ownerUserName = "",
                website = null,
                mobile = null,
                updateTime = null,
                receiveTime = null,
                ownerUserId = null,
                tenantId = null,
                detailAddress = null,
                location = null,
            )
        )
    }
}
