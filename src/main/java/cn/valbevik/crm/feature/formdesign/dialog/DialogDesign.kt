/*
 * Renders one form row for a pick-from-list field: an optional label, a required marker, a
 * read-only text field that opens DialogList when tapped, and an inline error line. A tap opens
 * the list directly for the customer_id field; every other field first needs a customer already
 * chosen on the FormItem, otherwise a toast asks for one. A pick stores the chosen values in local
 * state and reports the FormItem id with the chosen id through onAddField. Required validation
 * runs whenever the shown name changes and is written back into data.error, so the caller can read
 * it from the same FormItem.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.model.formdesign.FormItem

@Composable
fun DialogDesign(
    data: FormItem,
    onAddField: (String, Any) -> Unit
){
    // 是否显示选择对话框
    var showDialog by remember { mutableStateOf(false) }
    // 父组件传来的默认值
    val preSelectedName = data.labelValue ?: ""
    // 选择的名称和ID
    var selectedName by remember { mutableStateOf(preSelectedName) }
    // Stays 0 until a row is picked in the dialog, and only a pick changes it.
    var selectedId by remember { mutableIntStateOf(0) }
    var selectedBatchId by remember { mutableStateOf("")}
    var selectedLat by remember { mutableStateOf("")}
    var selectedLng by remember { mutableStateOf("")}
    // Copied from data.customerChosenId when a tap opens the dialog and passed to DialogList as
    // customerId; for the customer_id field it stays 0.
    var customerChosenId by remember { mutableIntStateOf(0) }
    var error by remember {
        mutableStateOf(false)
    }
    // 检测必填字段是否有值
    LaunchedEffect(key1 = selectedName) {
        // For example, required = true and an empty name give error = true, while required = null
        // gives false whatever the name; data.error mutates the shared FormItem, not a copy made
        // here.
        error = data.required == true && selectedName == ""
        data.error = error
    }
    // 上下文（文字提示所需要的上下文信息）
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        // 左侧标题
        if(data.showLabel) {
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp,
            )
        }
        // "必填"的小标签
        if(data.required == true){
            Image(
                painter = painterResource(id = R.drawable.must),
                contentDescription = "必填",
                modifier = Modifier.width(18.dp),
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // 下拉框输入框
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            MyBasicTextField(
                value = selectedName,
                onValueChange = { selectedName = it }, modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(selectedName, data.disabled) {
                        // The pointerInput keys are selectedName and data.disabled, so this gesture
                        // loop restarts whenever the shown name or the disabled flag changes.
                        awaitEachGesture {
                            // Listening in the Initial pass with requireUnconsumed = false lets
                            // this loop see the press even when the text field itself consumes it.
                            awaitFirstDown(
                                pass = PointerEventPass.Initial,
                                requireUnconsumed = false
                            )
                            // Returns null when the gesture is cancelled, so a press that drags
                            // away or is cancelled opens nothing.
                            val upEvent = waitForUpOrCancellation(PointerEventPass.Initial)
                            // A null disabled flag counts as enabled, the same rule the enabled
                            // parameter below uses.
                            if (upEvent != null && !(data.disabled ?: false)) {
                                // The customer field is the one field that can open its list
                                // without any precondition.
                                if (data.name=="customer_id") showDialog = true
                                else {
                                    // Other fields depend on the customer picked elsewhere in the
                                    // form; its id is captured here so the dialog can filter by
                                    // it.
                                    if( data.customerChosenId!=null){
                                        showDialog = true
                                        // The !! repeats the null check above because
                                        // data.customerChosenId is a mutable property of another
                                        // object and is read twice.
                                        customerChosenId = data.customerChosenId!!
                                    }
                                    // 如果还没有选择客户，要弹出提示
                                    else Toast.makeText(context, "请先选择客户", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    },
                placeholder = data.title ?: "",
                enabled = !(data.disabled ?: false),
                readOnly = true
            )
            // Shown only while the required check above has set error, so it clears as soon as a
            // name is picked.
            if(error)
                Text(text = "该字段必填", color = Color.Red, fontSize = 12.sp)
        }

        if(showDialog){
            // With a null field name no dialog is composed even though showDialog is true.
            data.name?.let { name ->
                DialogList(
                    onDismiss = {
                        showDialog = false
                    },
                    type = data.label,
                    onDateSelect = { id, cname, batchId, lat, lng ->
                        selectedId=id
                        selectedName=cname
                        selectedBatchId=batchId
                        selectedLat=lat
                        selectedLng=lng
                        onAddField(data.id, selectedId)
                    },
                    customerId = customerChosenId,
                    name = name
                )
            }
        }
    }
}
