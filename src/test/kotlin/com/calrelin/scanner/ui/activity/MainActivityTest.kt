/*
 * Launches the main scan screen under Robolectric with camera frames supplied through
 * StandInCamera and checks where each path leads. These paths are: a decoded code opening
 * ScanResultActivity, the camera permission dialogs, the points mode for several codes, torch and
 * zoom, gallery picks, the more sheet, and the exit rules for free and pro users. Tests start the
 * screen with launch() or open(), which run setup and idle the main looper past the delayed
 * permission check. They then drive views found by id across the activity and the DialogX dialogs
 * laid over it. Started intents are read from the shadow activity's queue. The camera permission
 * is granted before each test, and the fed frames and saved licence are reset after it.
 */
package com.calrelin.scanner.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.StandInCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.utils.ScanResultController
import com.calrelin.scanner.zxing.ScanTestEnv.advanceFrames
import com.calrelin.scanner.zxing.ScanTestEnv.picture
import com.calrelin.scanner.zxing.ScanTestEnv.qr
import com.calrelin.scanner.zxing.ScanTestEnv.runUntil
import com.calrelin.scanner.zxing.camerascan.util.PointUtils
import com.calrelin.scanner.zxing.viewfinderview.ViewfinderView
import com.google.android.material.appbar.MaterialToolbar
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The main scan screen, opened as LandingActivity opens it, on the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The application every test works through; permissions, package features and content streams
     * are set on its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Granted by default so the screen goes straight to the camera; the permission tests deny
        // it again before launching.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    private companion object {
        /**
         * Extra keys of the permission request intent and of its result, read and written by
         * answerPermission.
         */
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    @After
    fun tearDown() {
        // Clears the frames fed to StandInCamera so the next test starts with no picture.
        StandInCamera.feed(null)
        LicenseController.getInstance(app).resetSavedUserLicenseProfile() // the licence store outlives the test
    }

    /**
     * Runs the main looper's tasks due within ms milliseconds of simulated time; with 0 only the
     * tasks due now run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Started as LandingActivity.startMainActivityAndFinishSelf does; its permission check runs 300 ms after resume. */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().also { idle(400) }

    /**
     * The activity of a launch(), for tests that need no lifecycle control.
     */
    private fun open(): MainActivity = launch().get()

    /** Views of the screen and of the DialogX dialogs laid over it, in drawing order. */
    private fun all(a: Activity, id: Int): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            // Only shown views count, so a view that is hidden or under a hidden parent is
            // skipped.
            if (v.id == id && v.isShown) out += v
            // Depth-first from the decor view, so views of a dialog added later come after the
            // activity's own.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return out
    }

    private fun tap(a: Activity, id: Int) {
        // The last match is the topmost one, the button of the newest dialog.
        all(a, id).last().performClick()
        idle(1000) // a dismissed dialog leaves with its animation
    }

    private fun nextStarted(a: Activity): Intent? {
        var started: Intent? = null
        // Polls until a start other than the permission request appears. Each nextStartedActivity
        // call takes its intent off the queue, so a skipped request is gone for later calls too.
        runUntil {
            started = shadowOf(a).nextStartedActivity
            if (started?.action == "android.content.pm.action.REQUEST_PERMISSIONS") started = null // the system's permission screen
            started != null
        }
        return started
    }

    private fun assertOpensResultWith(a: Activity, raw: String) {
        // The result screen reads the chosen code and its frame from ScanResultController, so both
        // must be set once it has been started.
        assertEquals(ScanResultActivity::class.java.name, nextStarted(a)!!.component!!.className)
        assertEquals(raw, ScanResultController.getInstance().currentSelectBarcode!!.rawValue)
        assertNotNull(ScanResultController.getInstance().currentSelectBitmap)
    }

    private fun camera(a: MainActivity): Camera =
        ProcessCameraProvider.getInstance(app).get().bindToLifecycle(a, CameraSelector.DEFAULT_BACK_CAMERA)

    private fun adHeadline(container: View): String? =
        container.findViewById<TextView>(com.pelvalor.ad.R.id.tv_head)?.text?.toString()?.takeIf { container.isShown }

    @Test
    fun oneCodeInTheFrameOpensTheResultScreenWithIt() {
        // One code in one frame: the first start counts one launch, the flashlight stays hidden
        // without FEATURE_CAMERA_FLASH, and the result screen opens with that code.
        StandInCamera.feed(picture(qr("https://example.com/one")))
        val main = open()
        assertEquals(1, ConfigHost.getLaunchTimes(main))
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_flashlight).visibility) // no flash unit
        assertOpensResultWith(main, "https://example.com/one")
    }

    @Test
    fun withoutThePermissionTheRationaleCancelLeaves() {
        // Denied before launch, so the rationale dialog shows instead of the camera, and its
        // cancel closes the screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val main = open()
        tap(main, R.id.tv_cancel)
        assertTrue(main.isFinishing)
    }

    /** Answers the system's permission screen the activity started, as the system does, through its result. */
    private fun answerPermission(main: MainActivity, granted: Boolean) {
        // The request was started for a result, and its intent must name only the camera
        // permission.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(listOf(Manifest.permission.CAMERA), request.getStringArrayExtra(PERMISSION_NAMES)!!.toList())
        // The grant is set on the app before the result is delivered, so a check made while
        // handling the result sees it.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(PERMISSION_RESULTS, intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
        idle(1000)
    }

    @Test
    fun refusalAsksAgainThenRefusalForGoodOpensTheSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val main = open()
        tap(main, R.id.tv_confirm)
        // With the rationale flag true, the refusal is not final, so the screen must show its
        // rationale again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        answerPermission(main, granted = false)
        assertEquals(1, all(main, R.id.tv_confirm).size) // the rationale is back

        tap(main, R.id.tv_confirm)
        // With the flag false after a refusal, the refusal counts as final, and the screen sends
        // the user to the app's details page in the system settings, addressed as package:<name>.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        answerPermission(main, granted = false)
        val settings = nextStarted(main)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun grantedFromTheRationaleTheCameraStarts() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        StandInCamera.feed(picture(qr("granted")))
        val main = open()
        assertEquals(1, all(main, R.id.tv_confirm).size) // initView and onResume both check: one dialog
        tap(main, R.id.tv_confirm)
        advanceFrames(5)
        answerPermission(main, granted = true)
        assertTrue(all(main, R.id.tv_confirm).isEmpty()) // none left over the camera
        assertOpensResultWith(main, "granted")
    }

    @Test
    fun severalCodesShowTheirPointsAndATapOpensThatOne() {
        StandInCamera.feed(picture(qr("first"), qr("second"))) // 720 x 380, code centres (190, 190) and (530, 190)
        val main = open()
        val viewfinder = main.findViewById<ViewfinderView>(R.id.viewfinderView)
        // Two codes in one frame switch the viewfinder to its points mode instead of opening a
        // result, and ivResult then holds a drawable.
        runUntil { viewfinder.isShowPoints }
        assertNull(shadowOf(main).nextStartedActivity)
        assertNotNull(main.findViewById<ImageView>(R.id.ivResult).drawable)

        // Maps the second code's centre from the 720 x 380 frame into viewfinder coordinates, so
        // the down and up events land on it.
        val p = PointUtils.transform(530, 190, 720, 380, viewfinder.width, viewfinder.height, false)
        val t = SystemClock.uptimeMillis()
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat(), 0))
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 0))
        // Tapping a point opens that code and leaves points mode.
        assertOpensResultWith(main, "second")
        assertFalse(viewfinder.isShowPoints)
    }

    @Test
    fun backLeavesThePointsModeAndScanningGoesOn() {
        StandInCamera.feed(picture(qr("first"), qr("second")))
        val main = open()
        val viewfinder = main.findViewById<ViewfinderView>(R.id.viewfinderView)
        runUntil { viewfinder.isShowPoints }
        // Back in points mode only leaves the mode. It clears ivResult, keeps the screen, shows no
        // exit sheet, and lets the next two-code frames bring the points back.
        main.onBackPressed()
        assertFalse(viewfinder.isShowPoints)
        assertNull(main.findViewById<ImageView>(R.id.ivResult).drawable)
        assertFalse(main.isFinishing)
        assertTrue(all(main, R.id.tv_exit_app).isEmpty())
        runUntil { viewfinder.isShowPoints }
        assertTrue(viewfinder.isShowPoints)
    }

    @Test
    fun analysisStopsOnStopAndResumesOnStart() {
        val screen = launch()
        // Frames are fed only after the stop; ten of them pass without a result, and restarting
        // and resuming must then pick the code up.
        screen.pause().stop()
        StandInCamera.feed(picture(qr("after the stop")))
        advanceFrames(10)
        assertNull(shadowOf(screen.get()).nextStartedActivity)
        screen.start().resume()
        assertOpensResultWith(screen.get(), "after the stop")
    }

    @Test
    fun torchTurnsOnAndOffAndZoomFollowsTheButtonsAndSeekBar() {
        // Reporting a flash unit makes the flashlight button visible.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val main = open()
        val torch = main.findViewById<ImageView>(R.id.iv_flashlight)
        assertEquals(View.VISIBLE, torch.visibility)
        val camera = camera(main)
        torch.performClick(); idle()
        assertTrue(torch.isSelected)
        // In CameraX, TorchState.ON is 1 and OFF is 0.
        assertEquals(1, camera.cameraInfo.torchState.value)
        Thread.sleep(350) // singleClick lets one click through per 300 ms
        torch.performClick(); idle()
        assertFalse(torch.isSelected)
        assertEquals(0, camera.cameraInfo.torchState.value)

        val seek = main.findViewById<SeekBar>(R.id.sb_seek_bar)
        fun ratio() = camera.cameraInfo.zoomState.value!!.zoomRatio
        main.findViewById<View>(R.id.iv_zoom_in).performClick(); idle()
        // One zoom-in click moves the seek bar up by 5.
        assertEquals(5, seek.progress)
        // The expected ratio is the linear zoom 0.05 turned into a ratio by 1 / (1 − linear × (1 −
        // 1/max)). That formula gives 1 at linear 0 and MAX_ZOOM_RATIO at linear 1.
        assertEquals(1f / (1f - 0.05f * (1f - 1f / StandInCamera.MAX_ZOOM_RATIO)), ratio(), 0.001f)
        // Setting the progress straight to max must drive the camera to its largest ratio.
        seek.progress = seek.max
        assertEquals(StandInCamera.MAX_ZOOM_RATIO, ratio(), 0.001f)
        main.findViewById<View>(R.id.iv_zoom_out).performClick(); idle()
        // One zoom-out step from max lowers the progress by 5.
        assertEquals(seek.max - 5, seek.progress)
        seek.progress = 3
        Thread.sleep(350)
        main.findViewById<View>(R.id.iv_zoom_out).performClick(); idle()
        // From 3, one step of 5 stops at 0 instead of going below it, and the camera goes back to
        // MIN_ZOOM_RATIO.
        assertEquals(0, seek.progress)
        assertEquals(StandInCamera.MIN_ZOOM_RATIO, ratio(), 0.001f)
    }

    private fun pickFromGallery(main: MainActivity, picture: Bitmap) {
        // The resolver is told to return the PNG bytes for this uri, so the picker result can
        // point at it.
        val uri = Uri.parse("content://media/external/images/media/42")
        // Encoded once; each open of the uri gets a fresh stream over the same bytes.
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        main.findViewById<View>(R.id.iv_gallery).performClick(); idle()
        val pick = shadowOf(main).nextStartedActivityForResult
        // Taking it off this queue too means later nextStartedActivity checks see only what the
        // result led to, which the no-code test relies on.
        shadowOf(main).nextStartedActivity // the same start, from the list of all starts
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // The pick must be started with request code 1.
        assertEquals(1, pick.requestCode)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun pictureFromTheGalleryIsDecodedAndOpensItsCode() {
        val main = open()
        pickFromGallery(main, picture(qr("from the gallery")))
        assertOpensResultWith(main, "from the gallery")
    }

    @Test
    fun pictureWithoutACodeShowsTheFailureToast() {
        val main = open()
        // An all-white 300 x 300 picture holds no code, so decoding fails with the toast and
        // nothing starts.
        pickFromGallery(main, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.failed_scan_analyze), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun eachItemOfTheMoreSheetOpensWhatItNames() {
        val main = open()
        fun choose(item: Int): Intent? {
            // Opens the more sheet through the toolbar menu and waits out its animation.
            main.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.item_more, 0)
            idle(1000)
            tap(main, item)
            assertTrue(all(main, item).isEmpty()) // the sheet is gone
            return shadowOf(main).nextStartedActivity
        }
        // The scan item only closes the sheet and starts nothing.
        assertNull(choose(R.id.container_scan))
        assertEquals(Intent.ACTION_PICK, choose(R.id.container_gallery)!!.action)
        mapOf(
            R.id.container_history to HistoryActivity::class.java,
            R.id.container_favorites to FavoritesActivity::class.java,
            R.id.container_my_qr to MyQRActivity::class.java,
            R.id.container_create to CreateQRActivity::class.java,
            R.id.container_setting to SettingActivity::class.java,
        ).forEach { (item, screen) -> assertEquals(screen.name, choose(item)!!.component!!.className) }
        val upgrade = choose(R.id.container_remove_ads)!!
        assertEquals(UpgradeActivity::class.java.name, upgrade.component!!.className)
        // The upgrade screen is told where it was opened from through KEY_FROM.
        assertEquals("Main_Settings", upgrade.getStringExtra(UpgradeActivity.KEY_FROM))
        val share = choose(R.id.container_share)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text ends with "id=" followed by the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
    }

    @Test
    fun freeUserSeesTheBottomAdAndExitsThroughTheExitSheetWithItsAd() {
        val main = open()
        val bottom = main.findViewById<View>(R.id.native_ad_container)
        AdsCore.startLoading(main) // as the landing screen's consent check does
        // Waits until the bottom container shows an ad headline.
        runUntil { adHeadline(bottom) != null }
        assertEquals(View.VISIBLE, bottom.visibility)

        // For a free user, back opens an exit sheet with its own native ad instead of finishing.
        main.onBackPressed()
        idle(1000)
        val exit = all(main, R.id.tv_exit_app).single()
        // The sheet's ad container is looked up beside its exit button, not in the screen's own
        // layout.
        val sheetAd = (exit.parent as View).findViewById<View>(R.id.native_ad_container)
        runUntil { adHeadline(sheetAd) != null }
        assertNotNull(adHeadline(sheetAd))
        assertFalse(main.isFinishing)
        tap(main, R.id.tv_exit_app)
        assertTrue(main.isFinishing)
    }

    @Test
    fun proUserGetsNoAdAndExitsOnASecondBackWithinThreeSeconds() {
        val licenses = LicenseController.getInstance(app)
        // A saved lifetime pro licence hides the ads and replaces the exit sheet with the
        // press-again rule.
        licenses.saveUserLicenseInfo(licenses.createProLifetimeLicenseInfo(LicenseSourceType.PLAY_PRO_IAB, LicenseStatus.OK))
        val main = open()
        idle(3000) // the device has been up for more than 3 s
        assertNull(adHeadline(main.findViewById(R.id.native_ad_container)))

        // The first back only shows the press-again toast, with no exit sheet.
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertTrue(all(main, R.id.tv_exit_app).isEmpty())
        // 3.5 s later the next back falls outside the 3 s window, so it counts as a first press
        // again and the screen stays.
        idle(3500)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // A third back 2.5 s after that is inside the window and finishes the screen.
        idle(2500)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
