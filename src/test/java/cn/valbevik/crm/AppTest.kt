package cn.valbevik.crm

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import sun.misc.Unsafe
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.valbevik.crm.network.NetWorkModule
import cn.valbevik.crm.stub.CrmServer
import cn.valbevik.crm.utils.LoginPreferencesUtil
import cn.valbevik.crm.utils.PrivacyConsentUtil
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Runs MainActivity against a fresh stand-in server; helpers to start it as a user would find it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
abstract class AppTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    lateinit var server: CrmServer
    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = CrmServer()
        NetWorkModule.baseUrl = server.url
        freshPagingDispatcher()
    }

    /**
     * paging-compose keeps the main UI dispatcher of the first test in a static field, bound to
     * that test's Choreographer, which Robolectric replaces for each test: give it this test's.
     */
    private fun freshPagingDispatcher() {
        val constructor = AndroidUiDispatcher::class.java.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
        constructor.isAccessible = true
        val dispatcher = constructor.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        val field = Class.forName("androidx.paging.compose.UiDispatcher_androidKt").getDeclaredField("uiDispatcher")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), dispatcher + dispatcher.frameClock)
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    /** the activity goes first, so that none of its calls reaches a stopped server */
    @After
    fun stopServer() {
        scenario?.close()
        server.close()
    }

    /** MainActivity, after the privacy consent unless [agreed] is false, logged in as [userId] if given. */
    fun launch(agreed: Boolean = true, userId: Long? = null): ActivityScenario<MainActivity> {
        if (agreed) PrivacyConsentUtil.saveUserConsent(context)
        if (userId != null) LoginPreferencesUtil.setLoggedIn(context, server.newToken(userId))
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /** logged in as user 1, the bottom bar's [tab], then its [entry] */
    fun openTab(tab: String, entry: String) = launch(userId = 1).also {
        waitForText(tab)
        rule.onNodeWithText(tab).performClick()
        waitForText(entry)
        rule.onNodeWithText(entry).performClick()
    }

    /** a list's add button: the clickable lowest and furthest right */
    fun tapAdd() {
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        rule.onAllNodes(hasClickAction())[nodes.indices.maxBy { nodes[it].boundsInRoot.bottom + nodes[it].boundsInRoot.right }].performClick()
    }

    /** the device's location service: permission granted, GPS on, a fix at [lat], [lng] */
    fun giveLocation(lat: Double, lng: Double) {
        Shadows.shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = Shadows.shadowOf(context.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
    }

    fun waitForText(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** a PNG of the screen under target/screenshots, for a person to look at */
    fun screenshot(name: String) {
        val bitmap = rule.onRoot().captureToImage().asAndroidBitmap()
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
