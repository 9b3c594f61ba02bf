/*
 * Builds the white, centered top bar of the map screen. The title is bound to the shared search
 * text, and the back icon calls the dismiss callback. The single action runs a nearby POI search
 * around the shared location and replaces the shared result list with what it returns.
 */
package cn.valbevik.crm.feature.clock_in.map

import android.content.Context
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import com.amap.api.maps2d.model.LatLng
import com.amap.api.services.core.PoiItem

internal class MapTopBar(
    private val searchText: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val latLng: MutableState<LatLng?>,
    private val context: Context,
    private val poiList: SnapshotStateList<PoiItem>
) {
    @Composable
    operator fun invoke() {
        CenterAlignedTopAppBar(
            title = { MapUITitle(searchText) },
            navigationIcon = { MapUINavIcon(onDismiss) },
            actions = {
                IconButton(
                    onClick = {
                        latLng.value?.let {
                            // Without a known location the click does nothing. Otherwise the
                            // current coordinates and the search text as it reads at click time
                            // are passed to the search.
                            searchNearbyPOI(
                                context,
                                it.latitude,
                                it.longitude,
                                searchText.value
                            ) { pois ->
                                poiList.clear()
                                // Clearing before adding replaces the previous results rather than
                                // appending to them, and the snapshot list lets composables
                                // reading it recompose.
                                poiList.addAll(pois)
                            }
                        }
                    },
                    content = { Text("触发搜索") }
                )
            },
            colors = TopAppBarDefaults
                .centerAlignedTopAppBarColors()
                .copy(containerColor = Color.White)
        )
    }
}
