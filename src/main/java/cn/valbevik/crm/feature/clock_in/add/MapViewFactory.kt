/*
 * Builds the MapView for an AndroidView factory. It stores the view in shared state so other code
 * can reach it, then calls onCreate with no saved state.
 */
package cn.valbevik.crm.feature.clock_in.add

import android.content.Context
import androidx.compose.runtime.MutableState
import com.amap.api.maps2d.MapView

internal class MapViewFactory(
    private val mapView: MutableState<MapView?>
) : (Context) -> MapView {
    override fun invoke(ctx: Context): MapView {
        val newMapView = MapView(ctx)
        mapView.value = newMapView
        newMapView.onCreate(null)
        return newMapView
    }
}
