/*
 * Builds a nested navigation graph named "Index" whose start screen is "Index/MainPage". Each
 * destination pairs a route pattern and its typed path arguments with one screen composable. A
 * single IndexAction wrapping the given NavController is handed to every screen, so screens
 * navigate through it. Strings passed to navigate must match these patterns segment for segment.
 */
package cn.valbevik.crm.navhost

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import cn.valbevik.crm.feature.clock_in.ClockInRoute
import cn.valbevik.crm.feature.clock_in.add.ClockInAddUI
import cn.valbevik.crm.feature.clock_in.detail.ClockInDetailUI
import cn.valbevik.crm.feature.data_bi.DataBIScreen
import cn.valbevik.crm.feature.detail.DetailRoute
import cn.valbevik.crm.feature.detail.addActivity.AddActivity
import cn.valbevik.crm.feature.detail.invoiceInfoTab.add.AddUI
import cn.valbevik.crm.feature.formdesign.FormDesignRoute
import cn.valbevik.crm.feature.formdesign.invoice.InvoiceFormDesignRoute
import cn.valbevik.crm.feature.index.IndexRoute
import cn.valbevik.crm.feature.list.ListRoute
import cn.valbevik.crm.feature.list.search.SearchUI
import cn.valbevik.crm.intent.IndexAction

/**
 * 首页导航路由
 */

fun NavGraphBuilder.indexNavHost(navController: NavController) = navigation(
    startDestination = "Index/MainPage",
    route = "Index"
) {
    // Created once while the graph is built, so every destination below shares this same action
    // object.
    val action = IndexAction(navController)
    composable(route = "Index/MainPage") {
        IndexRoute(action)
    }
    // The crm_type segment is read as a String, so "list/customer" binds crm_type to "customer".
    composable(
        route = "list/{crm_type}",
        arguments = listOf(navArgument("crm_type") { type = NavType.StringType }),
    ) { ListRoute(action) }

    composable(
        route = "formDesign/{crm_type}/{operate}",
        arguments = listOf(
            navArgument("operate") { type = NavType.StringType },
            navArgument("crm_type") { type = NavType.StringType },
        )
    ) { backStackEntry: NavBackStackEntry ->
        val crmType = backStackEntry.arguments?.getString("crm_type")
        // For "invoice" or "work" the lambda returns before any screen is composed, so this
        // destination shows no content; invoice forms have their own routes below.
        if (crmType == "invoice" || crmType == "work") {
            // 发票与工作类型不在此处显示表单
            return@composable
        }
        FormDesignRoute(action)
    }
    // The literal "invoice" segment means only paths such as "formDesign/invoice/edit" fit this
    // pattern, with operate bound to "edit".
    composable(
        route = "formDesign/invoice/{operate}",
    ) {
        InvoiceFormDesignRoute(action)
    }

    // Adds an id segment to the form route, and id is declared as an Int.
    composable(
        route = "formDesign/{crm_type}/{operate}/{id}",
        arguments = listOf(
            navArgument("operate") { type = NavType.StringType },
            navArgument("crm_type") { type = NavType.StringType },
            navArgument("id") { type = NavType.IntType },
        )
    ) { backStackEntry: NavBackStackEntry ->
        val crmType = backStackEntry.arguments?.getString("crm_type")
        if (crmType == "invoice" || crmType == "work") {
            // 发票与工作类型不在此处显示表单
            return@composable
        }
        FormDesignRoute(action)
    }
    // Only id is declared here, so operate keeps the default String type for path arguments.
    composable(
        route = "formDesign/invoice/{operate}/{id}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
        )
    ) {
        InvoiceFormDesignRoute(action)
    }
    composable(
        route = "search/{crm_type}",
        arguments = listOf(navArgument("crm_type") { type = NavType.StringType }),
    ) {
        SearchUI(action)
    }
    composable(
        route = "detail/{crm_type}/{id}",
        arguments = listOf(
            navArgument("crm_type") { type = NavType.StringType },
            navArgument("id") { type = NavType.IntType },
        )
    ) {
        DetailRoute(action)
    }
    // Arguments bind by name, not by list order, so "follow/customer/12/b7" gives activityId 12
    // and batchId "b7".
    composable(
        route = "follow/{crm_type}/{activityId}/{batchId}",
        arguments = listOf(
            navArgument("crm_type") { type = NavType.StringType },
            navArgument("batchId") { type = NavType.StringType },
            navArgument("activityId") { type = NavType.IntType },
        )
    ) {
        AddActivity(action)
    }
    // The id segment is parsed as an Int.
    composable(
        route = "invoiceInfo/{id}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
        )
    ) {
        AddUI(action)
    }
    // This route has no arguments, so it is matched by the exact string only.
    composable(route = "clockIn") {
        ClockInRoute(action)
    }
    composable(route = "clockInAdd") {
        ClockInAddUI(action)
    }
    // activityId is declared as an Int, so the detail screen receives it as a number.
    composable(
        route = "clockInDetail/{activityId}",
        arguments = listOf(
            navArgument("activityId") { type = NavType.IntType },
        )
    ) {
        ClockInDetailUI(action)
    }
    composable(route = "dataBi") {
        DataBIScreen(action)
    }
}
