/*
 * Callback object that empties the shared company name state, so composables reading it recompose.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.runtime.MutableState

internal class ClearCompanyNameAction(
    private val companyNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        companyNameState.value = ""
    }
}
