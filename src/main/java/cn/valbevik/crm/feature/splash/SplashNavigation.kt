/*
 * Registers the splash screen under its route and hands it the two navigation callbacks.
 */
package cn.valbevik.crm.feature.splash

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val SPLASH_ROUTE = "splash"

fun NavGraphBuilder.splashScreen(toMain: () -> Unit, toLogin: () -> Unit) {
    composable(SPLASH_ROUTE) {
        SplashUI(toMain, toLogin)
    }
}
