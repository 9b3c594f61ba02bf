/*
 * Stand-in for the Getui push SDK's PushService: the service that the app declares; it does
 * nothing here, since no push server is reached.
 */
package com.igexin.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class PushService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
