/*
 * Provides the parts of the company registry search screen. These are a title, a back button wired
 * to appAction.back, a search-field decoration and the lazy list rows of results. The decoration's
 * 搜索 label runs InputViewModel.searchGS with the typed text. A tapped result passes only the
 * company name to appAction.toRegistrationDetail, and the detail screen looks the company up by
 * that name.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.WildcardItem
import cn.valbevik.crm.feature.formdesign.input.InputViewModel
import cn.valbevik.crm.intent.AppAction

// The parts of the registry lookup screen.

@Composable
internal fun RegistrationUITitle() {
    Text("工商查询", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
}

@Composable
internal fun NavigationIcon(appAction: AppAction) {
    // appAction.back is the click handler itself, so the button does whatever back navigation
    // AppAction defines.
    IconButton(onClick = appAction.back) {
        // The description 返回 lets accessibility services announce the button.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "返回")
    }
}

/** The search field's frame: the typed name, and the search action beside it. */
@Composable
internal fun SearchDecoration(input: MutableState<String>, model: InputViewModel, innerTextField: @Composable () -> Unit) {
    // Used as a decorationBox: input must be the same state the field edits, or the placeholder
    // and the search read stale text.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            // The placeholder shows only while input is empty and overlaps the inner field in the
            // Box.
            if (input.value.isEmpty()) Text("请输入企业名称", color = MaterialTheme.colorScheme.surfaceVariant)
            innerTextField()
        }
        // Search sends the raw text, untrimmed, and even when empty; nothing here blocks an empty
        // query.
        Text("搜索", color = MaterialTheme.colorScheme.primary, modifier = Modifier.clickableNoRipper { model.searchGS(input.value) })
    }
}

/** One row a company found; a tap opens its registry details. */
internal fun LazyListScope.registrationUIItems(uiLists: List<WildcardItem>, appAction: AppAction) {
    // Rows are keyed by position, not by company. clickable comes before padding, so the whole
    // padded row is the tap target.
    items(uiLists) { item ->
        Text(
            item.companyName,
            modifier = Modifier.fillMaxWidth().clickableNoRipper { appAction.toRegistrationDetail(item.companyName) }
                .padding(horizontal = 20.dp, vertical = 12.dp),
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )
    }
}
