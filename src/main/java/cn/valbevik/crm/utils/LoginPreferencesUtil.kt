/*
 * Wraps the private "adminToken" preferences file, which holds a token string under the key
 * "adminToken" plus generic string values. Writes use apply(), so later reads in the process see
 * them at once while the disk write happens asynchronously.
 */
package cn.valbevik.crm.utils

import android.content.Context
import android.content.SharedPreferences

object LoginPreferencesUtil {
    private const val PREF_NAME = "adminToken"

    // 获取 SharedPreferences 实例
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    // 保存登录状态
    fun setLoggedIn(context: Context, isLoggedIn: String) {
        val editor = getPreferences(context).edit()
        editor.putString("adminToken", isLoggedIn)
        editor.apply()
    }

    // 获取登录状态
    fun isLoggedIn(context: Context): String? {
        // Falls back to the empty default when no token was saved or after clearLoginState.
        return getPreferences(context).getString("adminToken", "")
    }

    // 清除登录状态
    fun clearLoginState(context: Context) {
        val editor = getPreferences(context).edit()
        editor.remove("adminToken")
        editor.apply()
    }

    // 设置通用字符串
    fun putString(context: Context, key: String, value: String) {
        val editor = getPreferences(context).edit()
        editor.putString(key, value)
        editor.apply()
    }

    // 获取通用字符串
    fun getString(context: Context, key: String, defaultValue: String = ""): String {
        // The elvis fallback keeps the result non-null for callers.
        return getPreferences(context).getString(key, defaultValue) ?: defaultValue
    }

    // 清除所有数据
    fun clearAll(context: Context) {
        val editor = getPreferences(context).edit()
        // Removes every key in the file, including the token and all putString values.
        editor.clear()
        editor.apply()
    }
}
