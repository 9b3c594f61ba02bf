/*
 * Renders the approval process as a vertical list of steps, followed by a closing row. ProcessTab
 * walks the steps in the process and hands each ApprovalStep to BoxListItem, then adds a footer
 * with the end flag. BoxListItem chooses an icon, a tint and a header by the step's type string,
 * and lays out the step's users in a three-column grid of ApprovalItem cells. Below the grid it
 * adds a CommentItem for each user who left a comment. Data only flows down from the process
 * argument, and the only state is the grid scroll state that each step remembers.
 */
package cn.valbevik.crm.feature.handle.approval.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.response.ApprovalProcess
import cn.valbevik.crm.core.model.response.ApprovalStep
import cn.valbevik.crm.core.model.response.ApprovalUser

/**
 * A null process, or a null list, still draws the white column, the pending icon and the divider;
 * only the steps and the end-flag text are left out.
 */
@Composable
fun ProcessTab(process: ApprovalProcess?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Column {
                // Steps keep the order of the list, and each one closes with its own divider,
                // drawn by BoxListItem.
                process?.list?.forEach { step ->
                    BoxListItem(step)
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The pending icon is drawn whether or not endFlag is present, so the footer never
                // collapses to nothing.
                Icon(
                    painter = painterResource(id = R.drawable.round_pending_24),
                    contentDescription = "审批流已结束",
                    modifier = Modifier.size(25.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                Spacer(modifier = Modifier.width(5.dp))
                // With a null endFlag, the footer shows only the icon and the 5.dp spacer.
                process?.endFlag?.let { it ->
                    Text(
                        text = it,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.onTertiary,
                            fontSize = 14.sp,
                        )
                    )
                }
            }
        }
        MyDivider()
    }

}

@Composable
fun BoxListItem(item: ApprovalStep) {
    // The grid state is remembered at this call site, so each step's grid keeps its own scroll
    // state across recompositions.
    val state = rememberLazyGridState()
    Column(
        modifier = Modifier.padding(15.dp)
    ) {
        // Type is matched against exact literals, so any other value, including null, falls to the
        // else branch with the clock icon. Only "已拒绝" uses the error tint.
        when (item.type) {
            "已发起" -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.round_check_circle_24),
                        contentDescription = item.name,
                        modifier = Modifier.size(25.dp),
                        tint = MaterialTheme.colorScheme.inverseSurface
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // The header reads name(type). A null name gives an empty prefix, so a step of
                    // type "已发起" with no name shows "(已发起)".
                    Text(
                        text = (item.name ?: "") + "(" + item.type + ")",
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.onTertiary,
                            fontSize = 14.sp,
                        )
                    )
                }
            }

            "已拒绝" -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.round_error_24),
                        contentDescription = item.name,
                        modifier = Modifier.size(25.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = (item.name ?: "") + "(" + item.type + ")",
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.onTertiary,
                            fontSize = 14.sp,
                        )
                    )
                }
                // The second line, people followed directly by exam, appears for rejected and
                // other steps but not for the "已发起" step.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = item.people + item.exam,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp
                        )
                    )
                }
            }


            else -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.round_access_time_filled_24),
                        contentDescription = item.name,
                        modifier = Modifier.size(25.dp),
                        tint = MaterialTheme.colorScheme.onTertiary
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // The else branch shows only the name, without the type in brackets, and shows
                    // no text at all when the name is null.
                    item.name?.let { it ->
                        Text(
                            text = it,
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.onTertiary,
                                fontSize = 14.sp,
                            )
                        )
                    }
                }
                // Same second line as in the rejected branch, in primaryContainer colour.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = item.people + item.exam,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp
                        )
                    )
                }
            }
        }


        // Three fixed columns split the users evenly across the row width. For example, seven
        // users fill rows of 3, 3 and 1, with 8.dp between rows and no gap between columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            state = state,
            contentPadding = PaddingValues(top = 5.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // item.list is used without a null check, so every step must carry a list; an empty
            // list gives a grid with only its 5.dp top and bottom padding.
            items(item.list) { user ->
                ApprovalItem(user)
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Comments follow the grid in the same user order, and users whose comment is null are
            // skipped, so the column can be empty.
            item.list.forEach { user ->
                if (user.comment != null) {
                    CommentItem(user)
                }
            }
        }
    }

    // This divider sits outside the padded Column, so it is emitted into the caller's layout at
    // full width, after the step's 15.dp padding.
    MyDivider()
}

@Composable
fun CommentItem(item: ApprovalUser) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        // The label is the assignee followed by "审批意见"; with a null assignee, only "审批意见" is
        // shown.
        Text(
            text = (item.assignee ?: "") + "审批意见",
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp,
            ), // 设置文本颜色
        )
        // The comment text is drawn on an outline-coloured band that is the full width and a fixed
        // 20.dp tall.
        item.comment?.let { it ->
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.outline)
                    .height(20.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 14.sp,
                ), // 设置文本颜色
            )
        }
    }
}

@Composable
fun ApprovalItem(data: ApprovalUser) {
    // Centring the icon and the name inside the column lines each user's cell up under its grid
    // column.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.baseline_person_pin_24),
            contentDescription = data.assignee,
            modifier = Modifier.size(36.dp),
            tint = MaterialTheme.colorScheme.onTertiary
        )
        Spacer(modifier = Modifier.height(5.dp))
        // A null assignee leaves only the person icon, with a null content description.
        data.assignee?.let { it ->
            Text(
                text = it,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp
                )
            )
        }
    }
}
