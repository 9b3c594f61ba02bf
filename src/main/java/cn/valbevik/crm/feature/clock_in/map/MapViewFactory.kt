/*
 * Creates the 2D map view from a context, publishes it through the shared state, then runs its
 * onCreate with no saved bundle.
 */
package cn.valbevik.crm.feature.clock_in.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.amap.api.maps2d.MapView

/**
 * [com.amap.api.maps2d.MapView] 工厂。
 */
internal class MapViewFactory(
    private val mapView: MutableState<MapView?>
) : Function1<Context, MapView> {
    override fun invoke(ctx: Context): MapView = MapView(ctx).apply {
        mapView.value = this
        onCreate(null)
    }
}
