package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.compose.runtime.MutableState
import cn.valbevik.crm.feature.formdesign.validateInput

/**
 * Uses the same rule as the telephone check in SubmitInvoiceClick, so the error shown while typing
 * matches submission.
 */
internal class TelephoneChange(
    private val telephone: MutableState<String>,
    private val telephoneError: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        telephone.value = it
        // An empty number is allowed; only a filled-in, invalid one is an error
        telephoneError.value =
            telephone.value.isNotEmpty() && !validateInput(telephone.value, "phone")
    }
}
