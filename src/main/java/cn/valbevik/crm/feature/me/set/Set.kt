/*
 * Renders a screen as a Compose Scaffold: a white top bar whose back icon calls mineAction.back,
 * then a column with two tappable rows and a full-width button. All navigation goes through the
 * MineAction callbacks passed in, and the composable keeps no state of its own. Its only other
 * dependency is a ChangePwdViewModel, used just to log out before routing to the login screen.
 */
package cn.valbevik.crm.feature.me.set

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.me.set.change_password.ChangePwdViewModel
import cn.valbevik.crm.intent.MineAction

@Composable
fun SetUI(mineAction: MineAction) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same ChangePwdViewModel instead of creating a new one each time.
    val model :ChangePwdViewModel = viewModel()

    // The content lambda receives paddingValues for the top bar, and the Column applies them after
    // its background, so the tinted background still fills the space behind the bar while the rows
    // start below it.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {Text("设置")},
                navigationIcon = {
                    IconButton(onClick = mineAction.back) {Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回", tint = MaterialTheme.colorScheme.onPrimary)} },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
            )
        }
    ) {paddingValues ->
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
                .padding(paddingValues)
        ){
            MyDivider()
            // The background comes before the padding, so white covers the whole row including its
            // 20dp and 15dp insets. Because clickableNoRipper comes after the padding, only the
            // inner content area responds to taps.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp)
                    .clickableNoRipper {
                        // The tap only forwards to the callback, so what screen opens depends on
                        // the MineAction implementation supplied by the caller.
                        mineAction.toChangePassword()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                // weight(1f) gives the text all the width the 28dp icon leaves, so the arrow sits
                // at the trailing edge whatever the label length.
                Text(
                    "重置密码",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "重置密码",
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
            }
            MyDivider()
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp)
                    .clickableNoRipper {
                        mineAction.toPrivacy()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    "隐私政策",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )
                // A null contentDescription makes accessibility services treat this arrow as
                // decorative, unlike the arrow in the row above.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
            }

            // The button sits directly under the rows, with 30dp vertical padding as the gap above
            // it.
            Button(
                onClick = {
                    model.logout()
                    mineAction.toLogin()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp)
            ) {
                Text("退出登录")
            }
        }
    }
}
