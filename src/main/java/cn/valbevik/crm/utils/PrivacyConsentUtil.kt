/*
 * Records a one-way privacy consent flag in the private "privacy_pref" file: hasUserAgreed reads
 * false until saveUserConsent has run, and nothing here resets it.
 */
package cn.valbevik.crm.utils

import android.content.Context

object PrivacyConsentUtil {

    private const val PREF_NAME = "privacy_pref"
    private const val KEY_AGREE = "agree"

    fun hasUserAgreed(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_AGREE, false)
    }

    fun saveUserConsent(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_AGREE, true)
            .apply()
    }
}
