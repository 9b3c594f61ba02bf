/*
 * Builds a profile screen with a gradient header, which shows the user's avatar, name and site
 * name, above a scrolling list of menu rows. User data comes from UserInfoViewModel: this screen
 * reads its datum state and asks it to refresh once through queryUserInfo when the screen enters
 * composition. Tapping the avatar starts a two-step activity chain, a photo picker and then a
 * photo clipper, and the clipped image's URI is handed to updateAvatar. Each menu row forwards its
 * tap to one method of the MineAction passed in, so the caller decides what each tap leads to.
 */
package cn.valbevik.crm.feature.me

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.qhplus.emo.photo.activity.PhotoClipperActivity
import cn.qhplus.emo.photo.activity.PhotoPickerActivity
import cn.qhplus.emo.photo.activity.getPhotoClipperResult
import cn.qhplus.emo.photo.activity.getPhotoPickResult
import cn.qhplus.emo.photo.coil.CoilMediaPhotoProviderFactory
import cn.qhplus.emo.photo.coil.CoilPhotoProvider
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.theme.SpaceMiniHeight
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.me.userInfo.UserInfoViewModel
import cn.valbevik.crm.intent.MineAction
import coil3.compose.AsyncImage

/**
 * The screen keeps only its scroll position and two activity launchers. Everything it shows comes
 * from datum, and every outward action goes through either mineIntent or the view model.
 */
@Composable
fun MineScreen(mineIntent: MineAction) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner. The same view
    // model, and its datum, therefore survive recomposition and are shared with other default-key
    // callers in that owner's scope.
    val viewModel: UserInfoViewModel = viewModel()
    // This is a delegated read of the view model's datum flow. Each new value recomposes the
    // screen, and a null value makes every header field fall back to its placeholder.
    val datum by viewModel.datum.collectAsState()

    // The effect is keyed on Unit, so the query runs once when the screen enters composition and
    // does not repeat on recomposition. It runs again only if the screen leaves composition and
    // comes back.
    LaunchedEffect(Unit) {
        viewModel.queryUserInfo()
    }

    val scrollState = rememberScrollState()
    // The same context is used to build the picker and clipper intents and is also passed to
    // updateAvatar.
    val context = LocalContext.current
    // This launcher handles the second step of the avatar flow. It is declared before
    // pickResultLauncher because that launcher's callback refers to it. Only an OK result that
    // carries data and a non-null clipper result reaches updateAvatar. A cancel, or a null at any
    // point, drops the result.
    val cropResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    data.getPhotoClipperResult()?.let { result ->
                        viewModel.updateAvatar(context, result.uri)
                    }
                }
            }
        }
    // This is the first step of the avatar flow. A successful pick opens the clipper on the first
    // picked photo. The picker is opened with pickLimitCount = 1, and first() throws if the list is
    // empty.
    val pickResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // As in the clipper step, a cancelled pick, missing data or a null pick result
                // ends the flow without opening the clipper.
                result.data?.let { data ->
                    data.getPhotoPickResult()?.let { result ->
                        cropResultLauncher.launch(
                            PhotoClipperActivity.intentOf(
                                context,
                                CoilPhotoProvider(
                                    uri = result.list.first().uri,
                                    ratio = 0f
                                ),
                            )
                        )
                    }
                }
            }
        }

    // The outer column fills the screen. The header box comes first and never scrolls. Only the
    // menu column below it scrolls, using scrollState.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.onSecondary)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            MaterialTheme.colorScheme.secondary,
                            MaterialTheme.colorScheme.primary,
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // statusBarsPadding comes before height, so the 150.dp applies below the inset. With a
            // 24.dp status bar, for example, the row is 174.dp tall, and the enclosing box's
            // gradient reaches behind the status bar. The start and top padding are then laid out
            // inside those 150.dp.
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .height(150.dp)
                    .padding(start = 25.dp, top = 30.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This check covers three cases: a null datum gives a null avatar, and "" or " "
                // count as blank. All three show the bundled image.
                if (datum?.avatar.isNullOrBlank()) {
                    // Unlike the loaded avatar below, the bundled image is not clipped to a
                    // circle. Both branches open the same single-photo picker when tapped.
                    Image(
                        painter = painterResource(id = R.drawable.user_img),
                        contentDescription = null,
                        modifier = Modifier
                            .size(70.dp)
                            .clickableNoRipper {
                                // pickLimitCount = 1 limits the picker to one photo, which is why
                                // the pick callback reads only the first entry of the returned
                                // list.
                                pickResultLauncher.launch(
                                    PhotoPickerActivity.intentOf(
                                        context,
                                        CoilMediaPhotoProviderFactory::class.java,
                                        pickLimitCount = 1,
                                        enableOrigin = false,
                                    )
                                )
                            })
                } else {
                    // Coil loads the avatar value, cropped to fill the 70.dp circle. If loading
                    // fails, the bundled image is shown instead, so a bad avatar value still
                    // leaves a tappable image.
                    AsyncImage(
                        model = datum?.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(70.dp)
                            .clip(CircleShape)
                            .clickableNoRipper {
                                // This is the same picker request as in the placeholder branch, so
                                // any change to the pick options must be made in both places.
                                pickResultLauncher.launch(
                                    PhotoPickerActivity.intentOf(
                                        context,
                                        CoilMediaPhotoProviderFactory::class.java,
                                        pickLimitCount = 1,
                                        enableOrigin = false,
                                    )
                                )
                            },
                        error = painterResource(id = R.drawable.user_img),
                        contentScale = ContentScale.Crop,
                    )
                }
                Spacer(Modifier.width(10.dp))
                // The name and site name are stacked to the right of the avatar. Each falls back
                // to fixed placeholder text only when datum or that field is null; an empty string
                // is shown as it is.
                Column {
                    Text(
                        text = datum?.realname ?: "昵称",
                        style = TextStyle(color = Color.White, fontSize = 20.sp)
                    )
                    Text(
                        text = datum?.siteName ?: "公司名称",
                        style = TextStyle(color = Color.White, fontSize = 18.sp)
                    )
                }
            }
        }

        // This column takes the height left under the header and scrolls when the rows are taller
        // than that space.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            // Every menu row has the same layout: a 56.dp white strip, a 20.dp leading spacer, a
            // 22.dp tinted icon and an 18.sp label. The whole row is clickable, and its tap calls
            // one MineAction method.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper { mineIntent.toConnect() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_call_24),
                    contentDescription = "联系客服",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                Text(
                    text = "联系客服",
                    modifier = Modifier.padding(start = 8.dp),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 18.sp
                    )
                )
            }
            // Rows are separated either by SpaceMiniHeight or by a 10.dp spacer. The pattern
            // varies between rows, so moving a row also means deciding which separator goes with
            // it.
            SpaceMiniHeight()
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper { mineIntent.toIntroduce() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_computer_24),
                    contentDescription = "PC端介绍",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                // Here fontSize is passed as its own argument while the color goes through style.
                // Text merges the two, so this label renders like the first row's, which puts both
                // values in its TextStyle.
                Text(
                    text = "PC端介绍",
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 18.sp,
                    style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer)
                )
            }
            Spacer(Modifier.size(10.dp))
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper { mineIntent.toUserInfo() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_person_24),
                    contentDescription = "个人信息",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                // Color and size are passed as direct arguments instead of through a TextStyle,
                // which gives the same result as the rows above.
                Text(
                    text = "个人信息",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp
                )
            }
            Spacer(Modifier.size(10.dp))
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper {
                        // The tap only calls the MineAction method and passes no data from datum.
                        mineIntent.toAddressBook()
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_people_24),
                    contentDescription = "组织架构",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                Text(
                    text = "组织架构",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp
                )
            }
            SpaceMiniHeight()
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper {
                        mineIntent.toFeedback()
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_feedback_24),
                    contentDescription = "用户反馈",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                Text(
                    text = "用户反馈",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp
                )
            }
            SpaceMiniHeight()
            // This row follows the same layout as the others and forwards its tap to toSet.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper { mineIntent.toSet() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_settings_24),
                    contentDescription = "设置",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                Text(
                    text = "设置",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp
                )
            }
            SpaceMiniHeight()
            // The last row passes the tenant list to toToggle. Because datum is a delegated local,
            // it is read when the row is tapped. orEmpty turns a null datum or a null tenantList
            // into an empty list, so toToggle never receives null.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper { mineIntent.toToggle(datum?.tenantList.orEmpty()) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.round_swap_horiz_24),
                    contentDescription = "切换账号",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
                Text(
                    text = "切换账号",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp
                )
            }
        }
    }
}
