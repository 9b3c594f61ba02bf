/*
 * Click handler for submitting invoice details. It checks the form fields held in shared
 * MutableStates and, if they pass, hands all six values to AddViewModel.submitInvoiceInfo.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import cn.valbevik.crm.feature.formdesign.validateInput

internal class SubmitInvoiceClick(
    private val context: Context,
    private val viewModel: AddViewModel,
    private val invoiceTitle: MutableState<String>,
    private val telephone: MutableState<String>,
    private val taxNumber: MutableState<String>,
    private val depositBank: MutableState<String>,
    private val depositAccount: MutableState<String>,
    private val depositAddress: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A title is required: an empty one shows a short toast and stops before any submission.
        if (invoiceTitle.value.isEmpty()) {
            Toast.makeText(context, "请填写开票抬头", Toast.LENGTH_SHORT).show()
            return
        }
        // Telephone is optional, so validateInput checks it only when it is filled in; taxNumber
        // and the deposit fields are never checked here.
        if (telephone.value.isNotEmpty() && !validateInput(telephone.value, "phone")) {
            Toast.makeText(context, "手机号格式有误", Toast.LENGTH_SHORT).show()
            return
        }

        viewModel.submitInvoiceInfo(
            invoiceTitle.value,
            taxNumber.value,
            depositBank.value,
            depositAccount.value,
            depositAddress.value,
            telephone.value
        )
    }
}
