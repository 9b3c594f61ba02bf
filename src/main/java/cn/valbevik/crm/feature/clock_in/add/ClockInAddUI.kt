/*
 * Builds a field clock-in form screen: it gets one high-accuracy device fix through the AMap
 * location client, shows it on a map and as a place line plus address, and lets the user pick a
 * visit target (lead, customer or contact). The target's stored coordinates are compared with the
 * current position to show a straight-line distance. All form state is held in remembered Compose
 * states inside ClockInAddUI. The location listener, the POI picker and the target dialogs write
 * into these states, and LaunchedEffects derive the error flag, the distance text and the activity
 * type from them. Location starts after the permission result, at first composition when providers
 * are on, or when the user taps re-locate. Images go through the view model, up to four in the
 * grid, and the bottom bar is handed the collected states.
 */
package cn.valbevik.crm.feature.clock_in.add

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.ImageGrid
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.clock_in.map.MapUI
import cn.valbevik.crm.feature.detail.fileTab.action.rememberCameraLauncher
import cn.valbevik.crm.feature.detail.fileTab.action.rememberImagePickerLauncher
import cn.valbevik.crm.feature.formdesign.dialog.DialogList
import cn.valbevik.crm.intent.IndexAction
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import kotlinx.coroutines.isActive

/**
 * Form state lives in states remembered in this composable, so it survives recomposition but not
 * leaving the screen. The view model is used for the image list and uploads, and is also passed to
 * the bottom bar and the delete action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClockInAddUI(indexAction: IndexAction) {
    val selectedName = remember {
        mutableStateOf("")
    }
    // Zero means no target is chosen; it is reset to 0 whenever the user switches to a different
    // target type.
    val selectedId = remember {
        mutableIntStateOf(0)
    }
    val selectedBatchId = remember {
        mutableStateOf("")
    }
    // selectedLat and selectedLng hold the target's coordinates as text. Empty means the target
    // has no stored position, and the distance effect then clears the distance line instead of
    // computing.
    val selectedLat = remember {
        mutableStateOf("")
    }
    val selectedLng = remember {
        mutableStateOf("")
    }
    val showDialog = remember {
        mutableStateOf(false)
    }
    val content = remember {
        mutableStateOf("")
    }
    // Set by the effect keyed on selectedName. Because the name starts empty, it becomes true on
    // the first run, so the required hint shows from the start.
    val error = remember {
        mutableStateOf(false)
    }
    val showPOIDialog = remember {
        mutableStateOf(false)
    }
    val aiosName = remember {
        mutableStateOf("")
    }
    val address = remember {
        mutableStateOf("")
    }
    // lat and lng are the position handed to the bottom bar. They stay 0.0 until a successful fix
    // or a POI choice writes them.
    val lat = remember {
        mutableDoubleStateOf(0.0)
    }
    val lng = remember {
        mutableDoubleStateOf(0.0)
    }
    val hasLocationPermission = remember { mutableStateOf(false) }
    // latLng drives both the map update and the distance. It stays null until the first successful
    // fix or POI choice, which keeps the distance effect from computing.
    val latLng = remember { mutableStateOf<LatLng?>(null) }
    val selectedLatLng = remember {
        mutableStateOf<LatLng?>(null)
    }
    //签到地址距离拜访对象距离(米)
    val distance = remember {
        mutableStateOf("")
    }
    // The visible distance sentence; its row is hidden while this is empty.
    val titleText = remember {
        mutableStateOf("")
    }

    // 检查定位是否开启状态
    val isLocationEnable = remember {
        // Despite the name, true means both location providers are off and LocationSettingDialog
        // should be shown.
        mutableStateOf(false)
    }
    // selectDialog shows the type chooser. selected then holds the chosen key ("leads_id",
    // "customer_id" or "contacts_id"), from which activityType and the list dialog title are
    // derived.
    val selectDialog = remember {
        mutableStateOf(false)
    }
    val selected = remember {
        mutableStateOf("")
    }
    val activityType = remember {
        mutableStateOf("")
    }
    val isMenuVisible = remember {
        mutableStateOf(false)
    }
    val sheetState = rememberModalBottomSheetState()

    // Holds the MapView created by the AndroidView factory, which is handed this state.
    val mapView = remember {
        mutableStateOf<MapView?>(null)
    }


    val viewmodel = viewModel<ClockInAddViewmodel>()
    val context = LocalContext.current
    // The client and its option are remembered, so one client instance serves the whole screen.
    // startLocation and the listener registration both act on this same instance.
    val locationClient = remember { AMapLocationClient(context) }
    val locationOption = remember { AMapLocationClientOption() }
    // 打开相机
    val launcherCamera =
        rememberCameraLauncher(
            { uri -> viewmodel.uploadImage(context, uri, 1) })
    // 打开相册
    val launcherImagePicker =
        rememberImagePickerLauncher(
            { uri -> viewmodel.uploadImage(context, uri, 1) })


    // 定位回调
    val locationListener = remember {
        { amapLocation: AMapLocation? ->
            Log.d("", "ClockInAddUI: $amapLocation")
            // Error code 0 is the success case. A null location or any other code replaces the
            // place line with a failure message and clears the address. lat, lng and latLng keep
            // their earlier values, so the map point and distance from a previous fix remain.
            if (amapLocation != null && amapLocation.errorCode == 0) {
                address.value = amapLocation.address
                aiosName.value = amapLocation.aoiName
                lat.doubleValue = amapLocation.latitude
                lng.doubleValue = amapLocation.longitude
                latLng.value = LatLng(amapLocation.latitude, amapLocation.longitude)
            } else {
                aiosName.value = "定位失败: 请检查定位权限是否开启，是否授权应用权限,是否连接网络！"
                address.value = ""
            }
        }
    }
    // 确保回调始终使用最新引用
    val currentListener = rememberUpdatedState(locationListener)

    // 初始化定位客户端
    DisposableEffect(Unit) {
        // 配置高精度模式
        locationOption.apply {
            // Once-location mode means each startLocation call yields a single callback, so
            // re-locating must restart the client rather than wait for more updates.
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocation = true // 单次定位
            isNeedAddress = true // 请求详细地址
        }


        // The registered listener reads currentListener at call time. The client is configured
        // only once, but it still calls the lambda from the latest composition.
        locationClient.apply {
            setLocationOption(locationOption)
            setLocationListener { location ->
                // 使用更新后的回调
                currentListener.value.invoke(location)
            }
        }

        // DisposableEffect must end with a DisposableEffectResult. LocationDisposer is given the
        // client and returned as the cleanup that runs when this composable leaves composition.
        LocationDisposer(locationClient)
    }


    // 权限请求处理
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val granted = permissions.values.any { it }
        // any { it } counts a partial grant as granted. For example, {FINE=false, COARSE=true}
        // gives true, so location starts.
        hasLocationPermission.value = granted

        if (granted) {
            // startLocation may also run from the provider check below. Because it stops before
            // starting, a second call just restarts the one-shot request.
            startLocation(aiosName, address, locationClient)
        } else {
            aiosName.value = "定位权限被拒绝"
            address.value = ""
        }
    }

    // 请求权限
    LaunchedEffect(Unit) {
        //检查权限
        permissionLauncher.launch(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    // 定位服务未开启时提示前往设置，否则直接定位
    LaunchedEffect(Unit) {
        // Runs once per entry into the screen. If neither provider is enabled, the settings dialog
        // is raised instead. After that, location starts only through the permission result or the
        // re-locate action.
        if (!isLocationEnabled(context)) {
            isLocationEnable.value = true

        } else {
            startLocation(aiosName, address, locationClient)
        }
    }


    //选择对象之后
    LaunchedEffect(selectedName.value, selectedLat.value, selectedLng.value, latLng.value) {
        // Keyed on the target's name and coordinates and on latLng. The distance is recomputed
        // whether the target changes or the device position changes through a fix or a POI choice.
        val name = selectedName.value
        //拜访对象是否为空
        error.value = name.isEmpty()
        //选中的拜访对象坐标不为空
        if (selectedLat.value.isNotEmpty() && selectedLng.value.isNotEmpty()) {
            val lat = selectedLat.value.toDouble()
            val lng = selectedLng.value.toDouble()
            selectedLatLng.value = LatLng(lat, lng)
            //计算签到定位地址 与 所选地址距离
            val selectedLatLngValue = selectedLatLng.value
            val latLngValue = latLng.value
            // isActive skips the write if a newer key change has already cancelled this run. A
            // null latLng leaves the title untouched until a position arrives.
            if (isActive && selectedLatLngValue != null && latLngValue != null) {
                // The distance comes back in meters as a Float, is stored as its string, and is
                // parsed back for formatting. For example, 1234.5678f gives "1234.5678" and then a
                // title ending in 1234.57米.
                distance.value = AMapUtils.calculateLineDistance(selectedLatLngValue, latLngValue)
                    .toString()
                titleText.value = String.format("签到地址距离拜访对象%.2f米", distance.value.toFloat())
            }
        } else {
            // distance keeps its last value here; only the visible line is cleared.
            titleText.value = ""
        }
    }

    // Maps the type key to the activity codes "1", "2" and "3". An empty or unknown key gives "",
    // which is what the bottom bar receives.
    LaunchedEffect(selected.value) {
        activityType.value = when (selected.value) {
            "leads_id" -> "1"
            "customer_id" -> "2"
            "contacts_id" -> "3"
            else -> ""
        }
    }


    Scaffold(
        topBar = { ClockInTopBar(indexAction.back) },
        bottomBar = {
            BottomAppBar(containerColor = Color.White, contentPadding = PaddingValues(0.dp, 15.dp)) {
                // BottomButtonContent returns a lambda that is applied to the bar's RowScope
                // through (this). It is handed the state holders rather than their values, so it
                // can read whatever is current when it runs.
                BottomButtonContent(
                    context,
                    lat,
                    lng,
                    viewmodel,
                    address,
                    distance,
                    activityType,
                    indexAction,
                    selectedId,
                    selectedBatchId,
                    content
                )(this)
            }
        }
    ) { it ->
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
                .verticalScroll(rememberScrollState())
        ) {


            // The factory creates the MapView and is given mapView to store it in. The update
            // callback is handed latLng and is invoked after creation and on later recompositions.
            AndroidView(
                factory = MapViewFactory(mapView),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp),
                update = MapViewUpdater(latLng)
            )
            MyDivider()
            // 签到定位
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.baseline_location_on_24),
                    contentDescription = null,
                    modifier = Modifier.Companion.size(20.dp),
                    tint = MaterialTheme.colorScheme.inversePrimary
                )
                Spacer(modifier = Modifier.Companion.width(5.dp))
                // This line doubles as a status line. Progress, permission-denied and failure
                // messages are written into aiosName by startLocation and the callbacks.
                Text(
                    text = aiosName.value,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.inversePrimary,
                        fontSize = 18.sp,
                    )
                )
            }
            // 签到地址
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Companion.Top
            ) {
                Text(
                    text = address.value,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        fontSize = 16.sp
                    )
                )
            }



            // 距离文字显示
            if (titleText.value.isNotEmpty()) {
                // Appears only after both the target coordinates and a device position have
                // produced a distance.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = titleText.value,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.error, // 强调色
                            fontSize = 14.sp,
                        )
                    )
                }
            }


            // 重新定位 & 调整定位
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Opens the MapUI POI picker. Its result writes the same place, coordinate and
                // address states as a fix, so whichever arrives last wins.
                Row(
                    modifier = Modifier.clickableNoRipper(onClick = ShowPoiDialogAction(showPOIDialog)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.round_my_location_24),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        "调整定位",
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 15.sp
                        )
                    )
                }
                // Re-locate shows the in-progress text and restarts the one-shot request on the
                // same client through StartLocationAction.
                Row(
                    modifier = Modifier.clickableNoRipper(
                        onClick = StartLocationAction(
                            aiosName,
                            address,
                            locationClient
                        )
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.baseline_refresh_24),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        "重新定位",
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 15.sp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.Companion.height(15.dp))

            // 外勤对象
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Companion.Top
            ) {
                Text(
                    text = "外勤对象",
                    modifier = Modifier.Companion.width(100.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    painter = painterResource(R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.Companion.width(18.dp)
                )
                Spacer(modifier = Modifier.Companion.width(10.dp))
                Column(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalAlignment = Alignment.Companion.End
                ) {
                    // The field is read-only, so it can only be filled through the dialogs. Taps
                    // are handled by the pointerInput block, which is given selectDialog. It is
                    // keyed on the current name, so the gesture handler restarts when the name
                    // changes.
                    MyBasicTextField(
                        value = selectedName.value,
                        onValueChange = SelectedNameSetter(selectedName),
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .pointerInput(selectedName.value) { selectDialogGestures(selectDialog) },
                        placeholder = "请选择",
                        readOnly = true,
                        singleLine = true
                    )

                    // True from the first frame, since no target is chosen yet.
                    if (error.value) {
                        Text(
                            "请先选择拜访对象",
                            color = Color.Companion.Red,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
            MyDivider()

            // 拜访内容
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Companion.Top
            ) {
                Text(
                    text = "拜访内容",
                    modifier = Modifier.Companion.width(100.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.Companion.width(10.dp))
                // Free text, shown over up to 20 lines, that is passed to the bottom bar through
                // content.
                MyBasicTextField(
                    value = content.value,
                    onValueChange = ContentSetter(content),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    placeholder = "请输入拜访内容",
                    readOnly = false,
                    singleLine = false,
                    maxLines = 20,
                )
            }
            Spacer(modifier = Modifier.Companion.height(15.dp))


            Text(
                "上传文件(最多4张)",
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .padding(start = 20.dp, bottom = 15.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.secondaryContainer,
                    fontSize = 15.sp,
                )
            )


            // Images from both the camera and the gallery go through viewmodel.uploadImage with
            // the same third argument, 1, and the grid shows the view model's imgList.
            val uris= viewmodel.imgList


            // The limit of 4 matches the label above. The add tile opens the image-source sheet
            // through isMenuVisible.
            ImageGrid(
                images = uris,
                limit = 4,
                onAddClick = ClockInAddUIMenuVisibleLambda(isMenuVisible),
                onDeleteClick = ImageDeleteAction(viewmodel)
            )

            FillDivider()
        }
    }

    //选择对象
    if (selectDialog.value) {
        // Choosing a different type clears the previous target's id, name, batch id and
        // coordinates, so an id from one type is never kept under another. Choosing the same type
        // keeps them. Either way, the list dialog opens next.
        SelectObjectDialog(
            onDismiss = {
                selectDialog.value = false
            },
            onContinue = {
                if (it != selected.value) {
                    selectedId.intValue = 0
                    selectedName.value = ""
                    selectedBatchId.value = ""
                    selectedLat.value = ""
                    selectedLng.value = ""
                }
                selected.value = it
                selectDialog.value = false

                showDialog.value = true
            }
        )
    }


    if (showDialog.value) {
        // This local titleText shadows the distance state. It is the list type label derived from
        // selected, and it is empty for an unknown key.
        val titleText = when (selected.value) {
            "leads_id" -> "线索"
            "customer_id" -> "客户"
            "contacts_id" -> "联系人"
            else -> ""
        }
        DialogList(
            onDismiss = {
                showDialog.value = false
            },
            type = titleText,
            onDateSelect = { id, cname, batchId, sLat, sLng ->
                selectedId.intValue = id
                selectedName.value = cname
                selectedBatchId.value = batchId

                selectedLat.value = sLat
                selectedLng.value = sLng

                if (sLat.isEmpty() && sLng.isEmpty()) {
                    // Both empty means the target has no stored position, so the user is warned
                    // and the distance line is cleared by the effect. If only one is empty, for
                    // example sLat "30.1" and sLng "", no toast appears, but the effect still
                    // treats the target as having no coordinates.
                    Toast.makeText(
                        context, "该客户未设置位置信息，请前往电脑端添加！", Toast.LENGTH_SHORT
                    ).show()
                    selectedLat.value = ""
                    selectedLng.value = ""
                }

            },
            customerId = 0,
            name = selected.value
        )
    }


    if (showPOIDialog.value) {
        // The first lambda hides the picker. The second writes the picked place into the same
        // states a fix uses, and its new latLng reruns the distance effect.
        MapUI(
            { showPOIDialog.value = false },
            { title, poiLat, poiLng, poiAddress ->
                aiosName.value = title
                lat.doubleValue = poiLat
                lng.doubleValue = poiLng
                address.value = poiAddress
                latLng.value = LatLng(poiLat, poiLng)
            }
        )
    }
    // 选择图片来源
    if (isMenuVisible.value) {
        // Dismissing by swipe or outside tap clears isMenuVisible. Each item's action is handed
        // its launcher together with isMenuVisible.
        ModalBottomSheet(
            onDismissRequest = { isMenuVisible.value = false },
            sheetState = sheetState,
            containerColor = Color.White
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(Color.White, RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableNoRipper(onClick = PickImageMenuAction(launcherImagePicker, isMenuVisible)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "从相册选择",
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 15.sp,
                        )
                    )
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 90.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondary
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 18.dp)
                        .clickable(onClick = TakePhotoMenuAction(launcherCamera, isMenuVisible)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "拍照",
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 15.sp,
                        )
                    )
                }
            }
        }
    }
    // Raised only by the first-composition provider check. Opening settings hides the dialog
    // first, and location is not restarted automatically when the user returns.
    if (isLocationEnable.value) {
        LocationSettingDialog(
            onDismiss = { isLocationEnable.value = false },
            openSettings = {
                isLocationEnable.value = false
                openLocationSettings(context)
            }
        )
    }


}

/**
 * Shared by the permission result, the provider check and the re-locate action. It shows an
 * in-progress message and clears the address before the new fix arrives. Stopping first lets a
 * repeated call restart the one-shot request.
 */
fun startLocation(
    aoiName: MutableState<String>,
    address: MutableState<String>,
    locationClient: AMapLocationClient
) {
    aoiName.value = "正在获取定位..."
    address.value = ""

    try {
        locationClient.stopLocation()
        locationClient.startLocation()
    } catch (e: SecurityException) {
        // A SecurityException means permission is missing. Only the status line changes, and the
        // address stays empty.
        aoiName.value = "请授予定位权限"
    }
}

/**
 * True when either the GPS or the network provider is enabled; false only when both are off.
 */
fun isLocationEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

fun openLocationSettings(context: Context) {
    // Opens the system location-source settings screen. Nothing here observes the user's return.
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    context.startActivity(intent)
}
