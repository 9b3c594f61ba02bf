/*
 * Renders a labelled multi-select filter section as a grid of option chips, where each tap toggles
 * one option in a local selection and reports the whole current selection to the caller through
 * onAddField. The selection lives in a remembered snapshot list seeded from data.checkedOption, so
 * chip colours and borders are redrawn from it on each recomposition. A list with no options shows
 * placeholder text instead of the grid.
 */
package cn.valbevik.crm.feature.filter.form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

@Composable
fun CheckBoxFilter(
    data: FilterItem,
    onAddField: (String, List<String>, String?, String?, String?, List<Option>) -> Unit
) {
    // 已选中的选项
    val selectOptions = remember {
        // A snapshot state list makes add and remove trigger recomposition of every chip that
        // reads contains. Because remember has no key, it is seeded only on first composition, and
        // later changes to data.checkedOption do not reseed it.
        mutableStateListOf<Option>().apply {
            data.checkedOption?.let { addAll(it) }
        }
    }

    // 单个可选项的高
    val cellHeight = 30.dp

    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 0.dp)
    ) {
        Text(
            data.label ?: "",
            Modifier.fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp,
            )
        )

        Spacer(Modifier.height(8.dp))

        // True only when options is non-null and has at least one entry.
        if (data.options.isNullOrEmpty().not()) {
            // Three fixed columns with height capped at 400dp: nine rows of 30dp cells with eight
            // 12dp gaps take 366dp, so from the tenth row onward the grid scrolls inside that cap.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The empty fallback only satisfies the nullable type, since the branch above
                // already ensures options is non-empty.
                val options = data.options ?: listOf()

                items(options) { option ->
                    val selected = selectOptions.contains(option)

                    val modifier = Modifier
                        .height(cellHeight)
                        .widthIn(min = 60.dp, max = 80.dp)
                        .background(
                            if (selected) Color(0xFFF5FAFF) else MaterialTheme.colorScheme.onBackground,
                            RoundedCornerShape(5.dp)
                        )
                        .then(
                            if (selected) {
                                Modifier
                                    .border(
                                        width = 1.dp,
                                        color = MaterialTheme.colorScheme.primary,
                                        shape = RoundedCornerShape(5.dp)
                                    )
                            } else {
                                Modifier
                            }
                        )
                        .clickableNoRipper {
                            // Membership uses Option equality. An option is added only when
                            // absent, so taps never create duplicates, and the list keeps tap
                            // order.
                            if (selectOptions.contains(option)) {
                                selectOptions.remove(option)
                            } else {
                                selectOptions.add(option)
                            }

                            // Called after the toggle, so it reports the new state. For example,
                            // tapping B and then A sends labels ["B", "A"] and the text "B, A". A
                            // blank name is sent as null. The last argument is the state list
                            // itself, not a copy.
                            onAddField.invoke(
                                data.id ?: "",
                                selectOptions.map { it.label },
                                if (data.name.isNullOrBlank()) null else data.name,
                                null,
                                selectOptions.map { it.label }.joinToString(", "),
                                selectOptions,
                            )
                        }
                    // Centres the label inside the fixed-height chip.
                    Box(modifier, contentAlignment = Alignment.Center) {
                        Text(
                            text = option.label,
                            style = TextStyle(
                                color = if (selected) {
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.colorScheme.primaryContainer
                                },
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
        } else {
            // Shown when options is null or empty.
            Text(
                "暂无数据", style = TextStyle(
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize = 14.sp,
                )
            )
        }
    }
}
