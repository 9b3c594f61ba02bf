/*
 * Shows a two-pane filter sheet. A narrow left column lists the visible filter labels, and a wide
 * right column holds the editable filter forms with a bottom bar of two buttons. Both panes build
 * one list item per entry of the same filterItems and share one LazyListState, so a tap on a label
 * scrolls the form list to the entry at that index. Each form edit writes the filter into
 * ListViewModel and runs a search straight away.
 */
package cn.valbevik.crm.feature.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.feature.list.ListViewModel
import kotlinx.coroutines.launch

/**
 * The state is created here rather than in either child, so the label column can drive the scroll
 * position of the form column.
 */
@Composable
fun FilterIndexedList(
    filterItems: List<FilterItem>,
    onDismiss: () -> Unit
) {
    val state = rememberLazyListState()
    Row(
        Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FilterBar(filterItems, state)

        FilterBoxList(filterItems, onDismiss, state)
    }
}

/**
 * Tapped labels scroll the form column; scrolling the form column never changes which label is
 * highlighted.
 */
@Composable
fun FilterBar(
    filterItems: List<FilterItem>,
    listState: LazyListState
) {
    val coroutineScope = rememberCoroutineScope()
    // This starts as null, so no label is highlighted until the first tap. It is kept only in this
    // composition.
    var currentIndex by remember { mutableStateOf<Int?>(null) }
    LazyColumn(
        Modifier
            .width(90.dp)
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.onBackground)
    ) {
        // Hidden entries still take an index here and in FilterBoxList, so the index passed to
        // animateScrollToItem matches the form item. For example, with entries [A, hidden B, C],
        // tapping C scrolls to index 2.
        itemsIndexed(filterItems) { index, item ->
            val dot = (!item.value.isNullOrBlank()) || (!item.checkedOption.isNullOrEmpty())
            val isCurrent = currentIndex == index
            // A null isHidden counts as visible; only an explicit true hides the row.
            val isVisible = item.isHidden != true
            if (isVisible) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(if (isCurrent) Color.White else Color.Transparent)
                        .padding(12.dp, 10.dp)
                        .clickableNoRipper {
                            // Setting the index recomposes the column, which turns the tapped row
                            // white and its label primary-coloured.
                            currentIndex = index
                            coroutineScope.launch {
                                // The scroll is a suspend call, so it is launched in the
                                // composition's coroutine scope.
                                listState.animateScrollToItem(index)
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (dot) {

                        Box(
                            Modifier
                                .size(5.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primary)

                        )
                        Spacer(Modifier.width(6.dp))

                    }
                    // A null label shows as empty text.
                    Text(
                        text = item.label ?: "",
                        style = TextStyle(
                            if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            14.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * The sheet's bottom bar is drawn over the list inside the same Box.
 */
@Composable
fun FilterBoxList(
    filterItems: List<FilterItem>,
    onDismiss: () -> Unit,
    listState: LazyListState
) {

    // This gets the ListViewModel from the nearest ViewModelStoreOwner, so the sheet changes the
    // same filter state that the list screen reads.
    val model = viewModel<ListViewModel>()
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,

        ) {

        // The 75dp bottom padding is more than the 55dp bar, so the last form can scroll clear of
        // the overlay.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = 75.dp)
        ) {
            // This makes one item per entry, including hidden ones, which keeps indexes lined up
            // with FilterBar.
            items(filterItems) {
                val isVisible = it.isHidden != true
                if (isVisible) {
                    // Every change from a form item is stored and searched at once, so results
                    // update before either button is pressed.
                    FormFilterItem({ label, value, no, fn, beforeInput, checkedOption ->
                        model.addOrUpdateFilterItem(label, value, no, fn, beforeInput, checkedOption)
                        model.searchListFind()

                    }, it)
                }
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .height(55.dp)
                .drawBehind {
                    drawLine(
                        color = Color(0xFFE0E0E0),
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .background(Color.White)
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This button closes the sheet and then calls refreshSearch on the model.
            OutlinedButton(
                onClick = {
                    onDismiss()
                    model.refreshSearch()
                },
                modifier = Modifier
                    .weight(1f)
                    .background(Color.White), border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
            ) {

            }
            Spacer(modifier = Modifier.width(20.dp))
            // This button only closes the sheet; the filters are already applied by the per-edit
            // search above.
            Button({
                onDismiss()
            }, modifier = Modifier.weight(1f)) {

            }

        }


    }

}
