/*
 * Applies the current location to a map view on each call: zoom controls on, camera moved to zoom
 * level 15, and one marker placed there.
 */
package cn.valbevik.crm.feature.clock_in.map

import androidx.compose.runtime.MutableState
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions

/**
 * [com.amap.api.maps2d.MapView] 展示位置。
 */
internal class MapViewUpdater(private val latLng: MutableState<LatLng?>) : Function1<MapView, Unit> {
    override fun invoke(mapView: MapView) {
        mapView.map.apply {
            uiSettings.isZoomControlsEnabled = true
            // 移动相机到指定位置并设置缩放级别
            if (latLng.value != null) {
                moveCamera(CameraUpdateFactory.newLatLngZoom(latLng.value, 15f))
            }
            // 添加标记
            clear() // 清除旧标记
            // Clearing first leaves at most one marker; with a null location the map keeps no
            // marker and the camera is left unmoved.
            if (latLng.value != null) {
                addMarker(MarkerOptions().position(latLng.value))
            }
        }
    }

}
