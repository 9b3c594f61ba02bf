/*
 * Builds the header blocks of the opportunity, contract and invoice detail pages. Each public
 * function assembles three strings: a title line made of crmTitle, a fixed suffix and the record's
 * name or number; a linked-customer line; and a creator line. All three go to TopBoxLines.
 * TopBoxLines stacks them in one padded column, with the title in the primary container colour and
 * the rest in onTertiary.
 */
package cn.valbevik.crm.feature.detail.topBox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem

/** Header block for an opportunity, laid out like LeadTopBox. */
@Composable
fun BusinessTopBox(crmTitle: String, detailData: BusinessListItem) {
    // The title goes through orEmpty, so with crmTitle "X" and a null businessName it reads X名称：.
    // The customer and creator values are concatenated as they are.
    TopBoxLines(
        crmTitle + "名称：" + detailData.businessName.orEmpty(),
        stringResource(R.string.connect_customer) + detailData.customerName,
        stringResource(R.string.createUsers) + detailData.createUserName,
    )
}

/** Header block for a contract, laid out like LeadTopBox. */
@Composable
fun ContractTopBox(crmTitle: String, detailData: ContractListItem) {
    TopBoxLines(
        crmTitle + "名称：" + detailData.contractName.orEmpty(),
        stringResource(R.string.connect_customer) + detailData.customerName.orEmpty(),
        stringResource(R.string.createUsers) + detailData.createUserName,
    )
}

/** Header block for an invoice, laid out like LeadTopBox. */
@Composable
fun InvoiceTopBox(crmTitle: String, detailData: InvoiceListItem) {
    // Invoices are titled by their apply number rather than a name, with 编号 placed after crmTitle.
    TopBoxLines(
        crmTitle + "编号：" + detailData.invoiceApplyNumber.orEmpty(),
        stringResource(R.string.connect_customer) + detailData.customerName.orEmpty(),
        stringResource(R.string.createUsers) + detailData.createUserName.orEmpty(),
    )
}

/**
 * Any number of lines may follow the title. Each one gets the full width and the same 12.dp bottom
 * gap as the title, but a different colour.
 */
@Composable
private fun TopBoxLines(title: String, vararg lines: String) {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp),
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
        )
        lines.forEach {
            Text(
                text = it,
                style = TextStyle(color = MaterialTheme.colorScheme.onTertiary, fontSize = 16.sp),
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
            )
        }
    }
}
