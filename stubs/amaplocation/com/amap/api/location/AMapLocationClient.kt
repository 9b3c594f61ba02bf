/*
 * Stand-in for AMap's location SDK (com.amap.api:location), whose client starts no location
 * without an AMap key, which is not here: the app's calls go to the device's own location service.
 * startLocation hands the listener the newest known fix of the enabled GPS or network provider, or
 * else the next one that arrives (one only when isOnceLocation); with isNeedAddress the device's
 * Geocoder gives the address. Every failure comes as a non-zero errorCode with its errorInfo.
 */
package com.amap.api.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class AMapLocation(
    val errorCode: Int,
    val errorInfo: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val aoiName: String = "",
) {
    override fun toString() = "AMapLocation($errorCode $errorInfo $latitude,$longitude $address)"
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}

class AMapLocationClientOption {
    enum class AMapLocationMode { Hight_Accuracy }

    var locationMode = AMapLocationMode.Hight_Accuracy
    var isOnceLocation = false
    var isNeedAddress = true
}

class AMapLocationClient(context: Context) {
    private val context = context.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null
    private val updates = LocationListener { fix ->
        if (option.isOnceLocation) stopLocation()
        deliver(fix)
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun startLocation() {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        when {
            !granted -> listener?.onLocationChanged(AMapLocation(1, "缺少定位权限"))
            providers.isEmpty() -> listener?.onLocationChanged(AMapLocation(2, "定位服务未开启"))
            else -> {
                val known = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                if (known != null) deliver(known)
                if (known == null || !option.isOnceLocation) {
                    providers.forEach { locationManager.requestLocationUpdates(it, 2000L, 0f, updates, Looper.getMainLooper()) }
                }
            }
        }
    }

    fun stopLocation() {
        locationManager.removeUpdates(updates)
    }

    fun onDestroy() {
        stopLocation()
        listener = null
    }

    private fun deliver(fix: Location) {
        val place = if (option.isNeedAddress && Geocoder.isPresent()) {
            runCatching { Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull() }.getOrNull()
        } else null
        listener?.onLocationChanged(
            AMapLocation(0, "success", fix.latitude, fix.longitude, place?.getAddressLine(0).orEmpty(), place?.featureName.orEmpty())
        )
    }
}
