/*
 * Renders the dialog's bottom bar holding the confirm button. The five chosen-* state holders are
 * not read here; they are passed straight down to DialogBottomBarAction, which reads them only
 * when the button is tapped.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import cn.valbevik.crm.core.model.crm.listitem.CrmListItem

// The confirm bar is only shown once the list has items.
@Composable
internal fun DialogBottomBar(
    lazyPagingItems: LazyPagingItems<CrmListItem>,
    onDateSelect: (Int, String, String, String, String) -> Unit,
    onDismiss: () -> Unit,
    chosenId: MutableIntState,
    chosenName: MutableState<String>,
    chosenBatchId: MutableState<String>,
    chosenLat: MutableState<String>,
    chosenLng: MutableState<String>
) {
    // When itemCount is zero, such as after a search with no results, nothing is emitted at all,
    // so there is no way to confirm a selection from an empty list.
    if (lazyPagingItems.itemCount > 0) {
        BottomAppBar(
            containerColor = Color.White,
            contentPadding = PaddingValues(vertical = 15.dp)
        ) {
            DialogBottomBarAction(
                onDateSelect,
                onDismiss,
                chosenId,
                chosenName,
                chosenBatchId,
                chosenLat,
                chosenLng
            )
        }
    }
}
