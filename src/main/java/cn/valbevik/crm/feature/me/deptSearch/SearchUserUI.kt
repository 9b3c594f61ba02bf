/*
 * Renders a scrollable list of users, each shown as a tappable white row with an avatar and
 * nickname, followed by a divider. Tapping a row passes that user's id to MineAction to open the
 * user's detail.
 */
package cn.valbevik.crm.feature.me.deptSearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.intent.MineAction
import coil3.compose.AsyncImage

@Composable
fun SearchUserUI(userList: List<User>, mineAction: MineAction) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Each User yields one row plus one divider, so an empty list draws nothing at all.
        items(userList) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(20.dp)
                    .clickableNoRipper {
                        // Here it is the row's User from the items lambda, and its userId is
                        // converted to Long for toUserDetail only when the row is tapped.
                        mineAction.toUserDetail(it.userId.toLong())
                    }, horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 加载用户头像
                if (!it.avatar.isNullOrEmpty()) {
                    // A non-empty avatar URL is loaded asynchronously, cropped to fill a 30dp
                    // circle, and falls back to the bundled default image if loading fails.
                    AsyncImage(
                        model = it.avatar,
                        contentDescription = "用户头像",
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape),
                        error = painterResource(R.drawable.user_img),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // 加载默认头像
                    Image(
                        painterResource(R.drawable.user_img),
                        "默认头像",
                        modifier = Modifier
                            .size(30.dp)
                    )
                }
                // Keeps an 8dp gap between the avatar and the name.
                Spacer(modifier = Modifier.width(8.dp))
                // A null nickname shows as empty text, so the row still appears with only its
                // avatar.
                Text(
                    text = it.nickName ?: "",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )
            }
            // Drawn after every row, including the last one.
            MyDivider()
        }
    }
}
