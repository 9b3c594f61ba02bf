/*
 * Shows a modal bottom sheet that lists the given options as centered rows and draws no drag
 * handle. Tapping a row reports that option to the caller and then calls onDismiss. A null or
 * empty list shows a placeholder text instead, and tapping it only dismisses. The caller controls
 * whether the sheet is shown, through onDismiss.
 */
package cn.valbevik.crm.feature.formdesign.select

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.formdesign.Option

// Default drag handle shown at the top of the select bottom sheet
private val selectSheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}

@Composable
fun SelectBottomSheet(
    options: List<Option>?,
    onOptionSelected: (Option) -> Unit,
    onDismiss: () -> Unit
) {
    // The sheet state is remembered across recompositions, so the sheet keeps its position while
    // the caller keeps it in composition.
    val sheetState = rememberModalBottomSheetState()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = { /* 不显示默认的拖动条 */ },
    ) {
        // isNullOrEmpty treats null and an empty list alike, and sends both to the placeholder
        // branch.
        if (!options.isNullOrEmpty()) {
            // The height is capped at 300dp, so a long list scrolls inside the sheet instead of
            // making the sheet taller.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp)
                    .padding(vertical = 8.dp),
            ) {
                items(options) { opt ->
                    Text(
                        opt.label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableNoRipper {
                                // The selection is reported before dismissal, so the caller
                                // receives the chosen option before it hides the sheet.
                                onOptionSelected(opt)
                                onDismiss()
                            }
                            .padding(vertical = 12.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 15.sp
                        )
                    )
                }
            }
        } else {
            // The placeholder also dismisses on tap, which gives an empty sheet a way to close
            // besides swiping it away or tapping outside it.
            Text(
                "暂无数据",
                modifier = Modifier
                    .clickableNoRipper { onDismiss() },
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 15.sp
                )
            )
        }
    }
}
