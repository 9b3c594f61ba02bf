/*
 * Shows a paged list of clock-in activities and requires the fine location permission before the
 * screen can be used. ClockInRoute gets a paging flow from ClockInViewModel, asks it to refresh
 * once, and chooses a spinner, an error text, an empty text or the list from the refresh load
 * state. On entry a missing permission opens an explanation dialog. Agreeing launches the system
 * request, and a denial opens a second dialog that either leaves or opens the app's settings page.
 * A resume observer rechecks the grant on return from settings, and all navigation goes out
 * through the IndexAction callbacks.
 */
package cn.valbevik.crm.feature.clock_in

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.clock_in.item.ActivityListItem
import cn.valbevik.crm.intent.IndexAction

@Composable
fun ClockInRoute(
    indexAction: IndexAction
) {
    val context = LocalContext.current
    // The initializer runs only on the first composition; later grants or revocations reach this
    // state only through the launcher callback, the entry effect below or the resume observer.
    val hasPermission = remember { mutableStateOf(checkLocationPermission(context)) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showRefusePermissionDialog = remember { mutableStateOf(false) }

    // The launcher is registered during composition so that the dialog's button can call launch
    // later; its callback records the result, and a denial raises the second dialog instead of
    // leaving the screen.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hasPermission.value = isGranted
        if (!isGranted) {
            showRefusePermissionDialog.value = true
        }
    }
    val clockInViewModel: ClockInViewModel = viewModel()
    // collectAsState() with no initial value requires a StateFlow, and the value it holds is
    // itself a paging flow; if the ViewModel replaces that value, the list collects the new flow.
    val items = clockInViewModel.activities.collectAsState().value.collectAsLazyPagingItems()
    // Keyed on Unit, so refreshData is requested once per entry into composition, while the
    // ViewModel from viewModel() is kept by its store owner and can outlive this composable.
    LaunchedEffect(key1 = Unit) {
        clockInViewModel.refreshData()
    }
    // Runs once when the screen enters composition, not on recomposition. Returning from system
    // settings does not re-run it; the resume observer below rechecks the permission instead.
    LaunchedEffect(Unit) {
        // This repeats the check made when the state was created and adds the one step the
        // initializer cannot do: opening the explanation dialog when the permission is missing.
        hasPermission.value = checkLocationPermission(context)
        if (!hasPermission.value) {
            showPermissionDialog.value = true
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner gets the observer removed from the old one and added
    // to itself; onDispose detaches it so the closure holding context and state does not stay
    // registered.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && showRefusePermissionDialog.value) {
                hasPermission.value = checkLocationPermission(context)
                if (hasPermission.value) {
                    showRefusePermissionDialog.value = false
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The top bar leads back and the floating button leads to the add screen; the body below fills
    // the remaining space under Scaffold's padding.
    Scaffold(
        topBar = {
            TopBar(indexAction.back)
        },
        floatingActionButton = {
            FloatButton(indexAction.goClockInAdd)
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.onSecondary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MyDivider()
                //这里写加载UI
                val refresh = items.loadState.refresh
                // Only the refresh state is inspected, so the loading and error states of later
                // pages never replace a list that is already shown.
                when (refresh) {
                    is LoadState.Loading -> {
                        // 显示加载指示器
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    is LoadState.Error -> {
                        // 错误处理
                        Log.d("TAG", "ClockInRoute: ${(items.loadState.refresh as androidx.paging.LoadState.Error).error}")
                        // 显示错误信息
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            // The user sees a fixed message; the throwable behind the failed
                            // refresh goes only to the debug log.
                            Text(
                                text = "加载失败，请联系客服！",
                                modifier = Modifier.padding(top = 20.dp),
                                style = MaterialTheme.typography.displayMedium
                            )
                        }
                    }

                    is LoadState.NotLoading -> {
                        // A finished refresh with zero items shows the empty notice instead of an
                        // empty list.
                        if (items.itemCount == 0) {
                            // 显示无数据提示
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.TopCenter
                            ) {
                                Text(
                                    text = "暂无数据",
                                    modifier = Modifier.padding(top = 20.dp),
                                    style = MaterialTheme.typography.displayMedium
                                )
                            }
                        } else {
                            // 显示数据列表
                            LazyColumn(
                                modifier = Modifier.fillMaxSize()
                                    .background(MaterialTheme.colorScheme.onSecondary)
                            ) {
                                // Reading items[index] by position lets the paging library notice
                                // access near the end of what is loaded and fetch more pages.
                                items(items.itemCount) { index ->
                                    val item = items[index]

                                    // A null from the paging list (a placeholder) renders nothing
                                    // for that row.
                                    item?.let {
                                        ActivityListItem(
                                            it,
                                            modifier = Modifier.clickableNoRipper(onClick = {
                                                if (item.activityId != null) {
                                                    // Navigation needs the activity id; a row whose id
                                                    // is null stays tappable but only shows a toast.
                                                    indexAction.toClockInDetail(
                                                        item.activityId
                                                    )
                                                } else {
                                                    Toast.makeText(
                                                        context,
                                                        "异常情况，请联系客服",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            })
                                        )
                                    }
                                }
                            }
                        }
                    }

                }

            }
        })

    if (showPermissionDialog.value) {
        // Both buttons clear the flag first so the dialog does not show again on the next
        // composition. Agreeing hands off to the system request and refusing leaves the screen.
        PermissionDialog(
            onAgree = {
                showPermissionDialog.value = false
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            },
            onRefuse = {
                showPermissionDialog.value = false
                indexAction.back()  // 拒绝授权后返回
            }
        )
    }
    // "去设置" opens settings without clearing this flag; on return the dialog closes only if the
    // permission was granted there.
    if (showRefusePermissionDialog.value) {
        // Unlike the settings button, 返回 clears the flag and leaves, so the resume observer has
        // nothing left to recheck.
        RefusePermissionDialog(
            onDismiss = {
                showRefusePermissionDialog.value = false
                indexAction.back()
            },
            onGoToSettings = {
                openAppSettings(context)
            }
        )
    }
}

@Composable
fun TopBar(toBack: () -> Unit) {
    // The default center-aligned colors are copied and only the container is changed to white, so
    // title and icon colors stay the theme's.
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
        containerColor = Color.White
    )
    CenterAlignedTopAppBar(
        title = {
            Text(text = "打卡", style = MaterialTheme.typography.bodyLarge)
        },
        navigationIcon = {
            IconButton(
                onClick = toBack
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBackIos,
                    contentDescription = "回退"
                )
            }
        },
        colors = colors
    )
}

@Composable
fun FloatButton(
    goClockInAdd: () -> Unit
) {
    // Zero default elevation removes the shadow, and zIndex(1f) draws the button above siblings at
    // the default of 0.
    FloatingActionButton(
        onClick = {
            goClockInAdd()
        },
        modifier = Modifier
            .padding(end = 16.dp, bottom = 25.dp) // 距离屏幕右端和底部的距离
            .zIndex(1f), // Ensure it's above other elements
        shape = CircleShape,
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = Color.White,
        elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp),
    ) {
        Icon(Icons.Filled.Add, "添加按钮")
    }
}

/**
 * Only ACCESS_FINE_LOCATION is checked. If the user grants approximate location alone, the fine
 * permission is still denied and this returns false, which keeps the dialogs coming.
 */
fun checkLocationPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

@Composable
fun PermissionDialog(
    onAgree: () -> Unit,
    onRefuse: () -> Unit
) {
    // The empty onDismissRequest means a back press or a tap outside does not close the dialog;
    // only 同意 or 拒绝 does.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onAgree) {
                Text(
                    text = "同意",
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onRefuse) {
                Text(
                    text = "拒绝",
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
                )
            }
        },
        title = {
            Text(
                text = "权限使用申请",
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
            )
        },
        text = {
            Text(
                text = "当前应用需要使用位置信息权限,用于清晰获取您当前的位置信息,方便打卡。\r\n" +
                        "如果您拒绝授权则无法正常使用该应用\r\n，是否授权当前权限？",
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
            )
        },
        containerColor = Color.White // 设置背景色为白色
    )
}

@Composable
fun RefusePermissionDialog(
    onDismiss: () -> Unit,
    onGoToSettings: () -> Unit
) {
    // As with the explanation dialog, outside taps and back presses are ignored, so the user must
    // either go to settings or leave.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onGoToSettings) {
                Text(
                    text = "去设置",
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    text = "返回",
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
                )
            }
        },
        title = {
            Text(
                text = "权限应用已被拒绝",
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
            )
        },
        text = {
            Text(
                text = "用户您好，应用目前未授予当前权限，您也不允许应用使用该权限，无法正常使用当前功能，您需要去应用设置界面打开相关权限",
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
            )
        },
        containerColor = Color.White // 设置背景色为白色
    )
}

/**
 * ACTION_APPLICATION_DETAILS_SETTINGS opens the system details page of the package named in the
 * intent's data, where the user can grant the permission by hand.
 */
fun openAppSettings(context: Context) {
    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // Builds a URI of the form "package:" followed by this app's own package name, taken from the
    // context.
    intent.data = Uri.fromParts("package", context.packageName, null)
    // The context comes from LocalContext at the call site, and the Activity launched here pauses
    // the screen, so returning triggers the ON_RESUME recheck.
    context.startActivity(intent)
}
