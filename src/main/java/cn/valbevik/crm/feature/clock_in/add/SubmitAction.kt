/*
 * Checks the clock-in form and submits it. Checks run in order: first a customer must be chosen,
 * then a location must be present. The first check that fails shows a short toast and stops there.
 * Only when both pass does it call the view model and navigate back.
 */
package cn.valbevik.crm.feature.clock_in.add

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.valbevik.crm.intent.IndexAction

internal class SubmitAction(
    private val context: Context,
    private val lat: MutableDoubleState,
    private val lng: MutableDoubleState,
    private val viewModel: ClockInAddViewmodel,
    private val address: MutableState<String>,
    private val distance: MutableState<String>,
    private val activityType: MutableState<String>,
    private val indexAction: IndexAction,
    private val selectedId: MutableIntState,
    private val selectedBatchId: MutableState<String>,
    private val content: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A selectedId of 0 counts as no customer chosen.
        if (selectedId.intValue == 0) {
            Toast.makeText(context, "请先选择客户", Toast.LENGTH_SHORT).show()
        } else if (lat.doubleValue == 0.0 || lng.doubleValue == 0.0) {
            Toast.makeText(
                context,
                "定位失败: 请检查定位权限是否开启，是否授权应用权限,是否连接网络！",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Coordinates go out through Double.toString, so 31.2304 becomes "31.2304".
            viewModel.onSubmit(
                selectedId.intValue,
                selectedBatchId.value,
                content.value,
                address.value,
                lat.doubleValue.toString(),
                lng.doubleValue.toString(),
                distance.value,
                activityType.value
            )
            // back() runs as soon as onSubmit returns; this method never checks the outcome of the
            // submission.
            indexAction.back()
        }
    }
}
