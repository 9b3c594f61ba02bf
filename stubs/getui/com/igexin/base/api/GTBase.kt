/*
 * Stand-in for the Getui push SDK's GTBase: the context that PushManager.initialize keeps.
 */
package com.igexin.base.api

import android.content.Context

object GTBase {
    @JvmStatic
    var context: Context? = null
}
