/*
 * Search page for a CRM list: a top row with a back button, a text field and a search button,
 * above the shared CrmLists. The typed text lives only in local state. A query runs only when the
 * search button is pressed, which passes the text to ListViewModel.searchCustomer.
 */
package cn.valbevik.crm.feature.list.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.MyTextField
import cn.valbevik.crm.feature.list.ListViewModel
import cn.valbevik.crm.feature.list.items.CrmLists
import cn.valbevik.crm.intent.IndexAction

/**
 * 列表搜索：输入关键字后按列表接口的 search 字段查询
 */
@Composable
fun SearchUI(action: IndexAction) {
    val viewModel = viewModel<ListViewModel>()
    // Held only for this composition, so the field starts empty each time the page opens.
    val text = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.tertiary).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().background(Color.White).padding(end = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // action.back is passed directly as the click handler. The icon has no content
            // description.
            IconButton(onClick = action.back) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            // weight(1f) lets the field take all the width between the back icon and the search
            // button.
            MyTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.weight(1f),
                placeholder = "请输入搜索内容"
            )
            // The text is passed exactly as typed, including empty text or surrounding spaces.
            TextButton(onClick = { viewModel.searchCustomer(text.value) }) { Text("搜索") }
        }
        // Tapping a list entry goes through action.toDetail.
        CrmLists(action.toDetail)
    }
}
