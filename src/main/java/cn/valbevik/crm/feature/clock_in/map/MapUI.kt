/*
 * Shows a full-width dialog where the user picks a nearby point of interest from a map and a
 * search list. MapUI asks for coarse location permission, and on grant getCurrentLocation makes
 * one location request. The fix it returns moves the map camera and starts searchNearbyPOI around
 * it with the keyword typed so far. The results fill a state list that is shown as ItemPoi rows,
 * and each change to the text field runs the search again around the stored fix. Picking a row
 * passes its title, coordinates and assembled address to onDateSelect and then closes the dialog.
 */
package cn.valbevik.crm.feature.clock_in.map

import android.Manifest
import android.content.Context
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.R
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapUI(
    onDismiss: () -> Unit,
    onDateSelect: (String, Double, Double, String) -> Unit,
) {
    val context = LocalContext.current
    // Holds the view built by AndroidView so the location callback can move the camera. It is null
    // before the view is created and after it is released, and the safe calls then skip the move.
    var mapView by remember { mutableStateOf<MapView?>(null) }
    // Stores the last successful fix and stays null until the first one arrives. Typing only
    // starts a search once this is set.
    var latlng = remember {
        mutableStateOf<LatLng?>(null)
    }

    // A snapshot state list read by the LazyColumn, so clearing or refilling it recomposes the
    // rows.
    var poiList = remember {
        mutableStateListOf<PoiItem>()
    }

    var text by remember {
        mutableStateOf("")
    }

    // Each result set replaces the list instead of appending; a result for a keyword that is no
    // longer in the field is dropped, so a late answer to an older search never shows.
    fun searchKeyword(at: LatLng, keyword: String) =
        searchNearbyPOI(context, at.latitude, at.longitude, keyword) { pois ->
            if (text != keyword) return@searchNearbyPOI
            poiList.clear()
            poiList.addAll(pois)
        }

    // The location request, camera move and first search only run after the permission result
    // comes back granted.
    RequestLocationPermission(onPermissionGranted = {
        getCurrentLocation(context) {
            latlng.value = it
            mapView?.map?.moveCamera(
                CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(it, 17f))
            )
            // Searches with whatever is already in the field, so text typed before the fix arrived
            // is still used. An empty field sends an empty keyword.
            searchKeyword(it, text)
        }
    })


    // The empty dismiss handler means back presses and outside taps do not close the dialog. It
    // closes through the arrow, a tap on the map box, or picking a row. Turning off the platform
    // width lets it span the full screen width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = {
                        OutlinedTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            shape = RoundedCornerShape(4.dp),
                            value = text,
                            onValueChange = {
                                text = it
                                latlng.value?.let { latlng -> searchKeyword(latlng, it) }
                            })
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = onDismiss
                        ) { // 使用箭头图标作为返回键
                            Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                )
            }) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // A square as tall as the screen is wide. A tap anywhere in it calls onDismiss.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clickableNoRipper {
                            onDismiss()
                        }
                ) {
                    AndroidView(factory = { context ->
                        MapView(context).apply {
                            // The map must get onCreate before it is used. The onRelease handler
                            // below pairs this with onDestroy.
                            this.onCreate(null)
                            mapView = this
                            // The camera is first positioned when the view is created, at zoom 17,
                            // using the fix if one already exists or the fixed fallback point
                            // otherwise; a fix arriving later moves it there.
                            this.map.moveCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.fromLatLngZoom(
                                        latlng.value ?: LatLng(
                                            36.670588, 117.010231
                                        ), 17f
                                    )
                                )
                            )
                        }
                    }, update = {
                        mapView = it
                    }, modifier = Modifier.matchParentSize(), onRelease = {
                        it.onDestroy()
                        mapView = null
                    })
                    // A 32dp icon shifted up by half its height, so its bottom edge, not its
                    // middle, sits on the map's centre.
                    Image(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(32.dp)
                            .offset(y = (-16).dp),
                        contentScale = ContentScale.Crop,
                        painter = painterResource(id = R.drawable.location), contentDescription = ""
                    )
                }


                // Rows follow the order the search returned. No keys are given, so rows are
                // identified by position.
                LazyColumn(modifier = Modifier.fillMaxHeight()) {
                    items(poiList) { item ->
                        ItemPoi(item, onDateSelect, onDismiss)
                    }
                }
            }
        }
    }
}

@Composable
fun ItemPoi(
    poi: PoiItem,
    onDateSelect: (String, Double, Double, String) -> Unit,
    onDismiss: () -> Unit
) {
    // Joins the five fields with no separators. For example, fields "A", "B", "C", "D" and "E"
    // give "ABCDE".
    val str = poi.provinceName + poi.cityName + poi.adName + poi.snippet + poi.title
    val str1 = poi.title
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .clickableNoRipper {
                // The arguments go in this order: title, latitude, longitude, then the joined
                // address. The selection is reported before the dialog is closed.
                onDateSelect(str1, poi.latLonPoint.latitude, poi.latLonPoint.longitude, str)
                onDismiss()
            }
    ) {
        Text(text = str1, style = MaterialTheme.typography.bodyMedium)
        Text(
            text = str,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 14.sp,
            ),
        )
    }
    // The divider comes after every row, including the last.
    MyDivider()
}

/**
 * Runs an asynchronous search for the first page of up to 20 places of one category within 3000 m
 * of the given point. onPoiResult is called only on success.
 */
fun searchNearbyPOI(
    context: Context,
    latitude: Double,
    longitude: Double,
    keyword: String,
    onPoiResult: (List<PoiItem>) -> Unit
) {
    // 设置搜索条件
    val query = PoiSearch.Query(keyword, "商务住宅", "")
    query.pageNum = 1 // 搜索的页码
    query.pageSize = 20 // 每页的结果数量
    val poiSearch = PoiSearch(context, query)
    val searchBound =
        PoiSearch.SearchBound(LatLonPoint(latitude, longitude), 3000) // 3000米范围
    poiSearch.bound = searchBound
    // 设置搜索监听器
    poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(result: PoiResult?, rCode: Int) {
            // The code treats 1000 as success. A null result with that code yields an empty list,
            // which clears the shown rows. Any other code is only logged and the callback is not
            // called, so earlier results stay on screen.
            if (rCode == 1000) {
                // 成功获取周边POI信息
                onPoiResult(result?.pois ?: emptyList())
            } else {
                Log.e("POI", "周边搜索失败，错误码：$rCode")
            }
        }

        // Only the list callback is used, so this one is left empty.
        override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
        }
    })
    // 开始异步搜索
    poiSearch.searchPOIAsyn()
}

/**
 * Asks for the permission once and calls onPermissionGranted only when the user grants it. A
 * denial does nothing further.
 */
@Composable
fun RequestLocationPermission(
    onPermissionGranted: () -> Unit
) {
    // 以 onPermissionGranted 为 key 记住结果回调
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onResult = remember(onPermissionGranted) {
            { isGranted ->
                if (isGranted) {
                    onPermissionGranted()
                }
            }
        }
    )

    // 请求前台定位权限
    LaunchedEffect(Unit) {
        // Runs once when the composable enters composition. If the permission is refused, no fix
        // or search follows and the map stays at the fallback point.
        permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}

/**
 * Makes a new client for each call and reports at most one fix through onLocationReceived. A
 * failure is only logged.
 */
fun getCurrentLocation(
    context: Context,
    onLocationReceived: (LatLng) -> Unit
) {
    // 创建定位客户端
    val locationClient = AMapLocationClient(context)
    // 定位选项配置
    val locationOption = AMapLocationClientOption().apply {
        locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy // 高精度模式
        isOnceLocation = true // 只定位一次
        isNeedAddress = true // 返回地址信息
    }

    // 设置定位监听器
    locationClient.setLocationListener { location ->
        locationClient.stopLocation()
        // The client is stopped and destroyed on its first callback, whether it succeeded or not,
        // so a failed fix is never retried.
        locationClient.onDestroy()
        if (location != null && location.errorCode == 0) {
            // 定位成功
            onLocationReceived(LatLng(location.latitude, location.longitude))
        } else {
            // 定位失败
            Log.e("Location", "定位失败: ${location?.errorInfo}")
        }
    }

    // 应用定位选项并开始定位
    locationClient.setLocationOption(locationOption)
    // Starts an asynchronous request. The answer may arrive after the dialog has closed, and by
    // then mapView is null, so the camera move is skipped.
    locationClient.startLocation()
}
