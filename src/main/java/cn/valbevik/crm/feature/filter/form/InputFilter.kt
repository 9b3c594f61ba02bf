/*
 * Renders one free-text filter: a label above an outlined text field whose text lives in
 * remembered state, seeded from the filter item's value. Each edit updates that state and reports
 * the filter to the caller at once through onAddField.
 */
package cn.valbevik.crm.feature.filter.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

@Composable
fun InputFilter(
    data: FilterItem,
    onAddField: (
        categoryName: String,
        value: List<String>,
        key: String?,
        label: String,
        relationObject:String? ,
        optionList:List<Option>?
    )->Unit,
){
    // Set only on first composition, because remember has no key, so a later change to data.value
    // does not reset the field.
    var value by remember {
        mutableStateOf(data.value ?:"")
    }
   Column(
       modifier = Modifier
           .fillMaxWidth()
           .background(Color.White)
           .padding(start = 20.dp, top = 15.dp, end = 20.dp)
   ) {
       // A null label shows as empty text, so the spacing above the field stays the same.
       Text(
           data.label ?:"",
           Modifier.fillMaxWidth(),
           style = TextStyle(
               color = MaterialTheme.colorScheme.primaryContainer,
               fontSize = 14.sp
           )
       )
       Spacer(Modifier.height(8.dp))
       // Typing "ab" calls onAddField(id, ["ab"], name, "ab", null, null). The id falls back to ""
       // and a null or blank name becomes a null key. Clearing the field sends listOf(""), not an
       // empty list.
       MyOutlineTextField(
           value = value,
           onValueChange = {
               value = it
               onAddField(data.id ?:"", listOf(value) , data.name.let { if (!it.isNullOrBlank())it else null }, value, null, null)
           },
           Modifier,
           "请输入",
           false,
           true,
           true
       )
   }

}
