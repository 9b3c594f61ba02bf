/*
 * Cleanup result for a DisposableEffect. When the effect leaves composition, it stops location
 * updates and then destroys the AMap location client.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.DisposableEffectResult
import com.amap.api.location.AMapLocationClient

internal class LocationDisposer(
    private val locationClient: AMapLocationClient
) : DisposableEffectResult {
    override fun dispose() {
        locationClient.stopLocation()
        locationClient.onDestroy()
    }
}
