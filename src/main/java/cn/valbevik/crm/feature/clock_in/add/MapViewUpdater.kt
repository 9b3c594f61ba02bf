/*
 * Update callback that turns on zoom controls. When a location is known, it centres the camera
 * there at zoom level 15 and places one marker on it.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions

internal class MapViewUpdater(
    private val latLng: MutableState<LatLng?>
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        val aMap = mapView.map
        aMap.uiSettings.isZoomControlsEnabled = true
        val target = latLng.value
        if (target != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15.0f))
        }
        // Clearing before adding removes the previous marker, so repeated updates leave at most
        // one marker; a null location leaves the map empty.
        aMap.clear()
        if (target != null) aMap.addMarker(
            MarkerOptions().position(
                target
            )
        )
    }
}
