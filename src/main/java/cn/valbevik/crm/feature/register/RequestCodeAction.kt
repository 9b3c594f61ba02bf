/*
 * Checks the phone text before asking the login view model for a new code, showing a short toast
 * instead when the number is empty or fails the phone validation.
 */
package cn.valbevik.crm.feature.register

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.feature.login.LoginViewModel

internal class RequestCodeAction(
    private val context: Context,
    private val viewModel: LoginViewModel,
    private val phoneState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        when {
            phoneState.value.isEmpty() -> Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show()
            // Only non-empty input reaches this branch, so it covers numbers that validateInput
            // rejects.
            phoneState.value.isNotEmpty() && !validateInput(phoneState.value, "phone") ->
                Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
            else -> viewModel.getNewCode(phoneState.value)
        }
    }
}
