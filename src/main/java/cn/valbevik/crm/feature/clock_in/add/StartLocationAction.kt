/*
 * No-argument wrapper around startLocation. It binds the aoiName and address states and the
 * location client, so a plain () -> Unit caller such as a click handler can trigger it.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState
import com.amap.api.location.AMapLocationClient

internal class StartLocationAction(
    private val aoiName: MutableState<String>,
    private val address: MutableState<String>,
    private val locationClient: AMapLocationClient
) : () -> Unit {
    override fun invoke() {
        startLocation(
            aoiName,
            address,
            locationClient
        )
    }
}
