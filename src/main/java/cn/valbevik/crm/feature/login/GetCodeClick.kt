/*
 * Handles the get-code click by checking the phone state, then either showing a short toast or
 * passing the phone text to onGetCodeClick.
 */
package cn.valbevik.crm.feature.login

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import cn.valbevik.crm.feature.formdesign.validateInput

internal class GetCodeClick(
    private val context: Context,
    private val onGetCodeClick: Function1<String, Unit>,
    private val phone: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        if (phone.value.length == 0) {
            Toast.makeText(context, "手机号不能为空", 0).show()
        } else if (!(phone.value.length <= 0 || validateInput(phone.value, "phone"))) {
            Toast.makeText(context, "请正确填写手机号", 0).show()
        } else {
            onGetCodeClick.invoke(phone.value)
        }
    }
}
