/*
 * Drives the developer screen under Robolectric. Each test opens the activity, waits until its
 * adapter has models, and then reads rows or taps them through the RecyclerView item views. setUp
 * fixes the values the rows display (Android ID, first open time, random number, launch count and
 * installer), so showsItsRows can compare exact strings. Taps are checked by their effects outside
 * the screen: remote config values and observers, saved switches, a killed process, the image disk
 * cache, the crash logger, the clipboard and an input dialog for the fake region. Process-wide
 * state, such as Glide, the observer list and the default uncaught exception handler, is reset or
 * restored around the tests that touch it.
 */
package com.calrelin.scanner.developer

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.log.CrashLogger
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.pelvalor.basic.formatDate
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.remote.config.AppRemoteHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The developer screen, started by intent as a caller would, each row tapped as a user would. */
@RunWith(RobolectricTestRunner::class)
class DeveloperActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by open; every test calls open before reading or tapping rows.
     */
    private lateinit var screen: DeveloperActivity

    @Before
    fun setUp() {
        Glide.tearDown() // one per process: drop the one kept with an earlier test's cache dir
        // Written through Robolectric's settings so the Android ID row and its copy action show a
        // known value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-android-id")
        ConfigHost.setFirstOpenTime(app, 1_700_000_000_000L)
        ConfigHost.setUserRandomNumber(app, 42)
        ConfigHost.setLaunchTimes(app, 7)
        // Robolectric's package manager lets the installer be set; the installer row reads it
        // back.
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls until the condition holds or 10 s pass, then idles once more so work posted by the
        // last step runs; it does not fail on timeout and leaves that to the caller's assertion.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open() {
        screen = Robolectric.buildActivity(DeveloperActivity::class.java).setup().get()
        // The rows are filled in later, and models stays null until they are set.
        waitFor { screen.adapter.models != null }
    }

    /**
     * Finds the DeveloperInfo model with the matching tag; throws NoSuchElementException if the
     * screen has no such row.
     */
    private fun row(tag: String) =
        screen.adapter.models!!.first { it is DeveloperInfo && it.tag == tag } as DeveloperInfo

    /** Taps the row as a user would: through the item view the list shows. */
    private fun tap(tag: String) {
        val rv = screen.mViewBinding.rvDeveloperInfo
        // A 1080 by 20 000 pixel layout gives rows far down the list bound view holders, so
        // findViewHolderForAdapterPosition can return them without scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20_000)
        // indexOf finds the model that row returned, so the position matches the view holder that
        // shows it.
        val position = screen.adapter.models!!.indexOf(row(tag))
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsItsRows() {
        open()
        // The build-time row formats a fixed timestamp, and the expected value is built with the
        // same formatDate, so the comparison uses the same formatting.
        assertEquals(formatDate(1747591269707L), row(DeveloperActivity.TAG_BUILD_TIME).details)
        assertEquals(formatDate(1_700_000_000_000L), row(DeveloperActivity.TAG_FIRST_OPEN_TIME).details)
        assertEquals("42", row(DeveloperActivity.TAG_USER_RANDOM_NUMBER).details)
        assertEquals(AppRemoteController.version.toString(), row(DeveloperActivity.TAG_REMOTE_VERSION).details)
        assertEquals("dev-android-id", row(DeveloperActivity.TAG_ANDROID_ID).details)
        assertEquals("7", row(DeveloperActivity.TAG_LAUNCH_COUNT).details)
        // No Play services here: the advertising id is empty.
        assertEquals("", row(DeveloperActivity.TAG_GOOGLE_ADVERTISING).subtitle)
        // The expected token is read from the same FirebaseMessaging task, so whatever value the
        // test environment yields is what the row must show.
        assertEquals(FirebaseMessaging.getInstance().token.result, row(DeveloperActivity.TAG_PUSH_TOKEN).subtitle)
        assertEquals("com.android.vending", row(DeveloperActivity.TAG_APP_INSTALLER).details)
        // DeveloperHover entries are the section headers, in this order among the models.
        assertEquals(listOf("App", "Device", "Common"),
            screen.adapter.models!!.filterIsInstance<DeveloperHover>().map { it.title })
    }

    @Test
    fun refreshRemoteConfigFetchesAndReportsTheNewVersion() {
        var refreshes = 0
        val observer = object : AppRemoteController.RemoteConfigStatusObserver {
            override fun onReady() {}
            override fun onRefresh() { refreshes++ }
        }
        open() // the app's own first fetch is over by now
        // Registering after open means refreshes counts only the fetch that the tap starts.
        AppRemoteController.registerObserver(observer)
        try {
            // The value the tap's fetch returns for the version key, read back through
            // AppRemoteController.version.
            FirebaseRemoteConfig.setValueForTest("com_VersionId", "9001")
            tap(DeveloperActivity.TAG_REMOTE_VERSION)
            assertEquals("Refreshing Remote Config...", ShadowToast.getTextOfLatestToast())
            // Exactly one onRefresh is already reported when tap returns, since tap idles the main
            // looper after the click.
            assertEquals(1, refreshes)
            assertEquals("9001", AppRemoteController.version)
        } finally {
            AppRemoteController.unregisterObserver(observer) // the list is process-wide
        }
    }

    @Test
    fun switchesFlipAndAreSaved() {
        open()
        // Each switch starts off, so one tap turns it on; the debug log row is tapped a second
        // time to show that the second tap turns it off again.
        tap(DeveloperActivity.TAG_REMOTE_CONFIG_TEST)
        tap(DeveloperActivity.TAG_REMOTE_CONFIG_REFRESH)
        tap(DeveloperActivity.TAG_ENABLE_DEBUG_LOG)
        assertTrue(AppRemoteHost.isTestEnable(app))
        assertTrue(AppRemoteHost.isForceRefreshEnable(app))
        assertTrue(ConfigHost.isDebugEnabled(app))

        tap(DeveloperActivity.TAG_ENABLE_DEBUG_LOG)
        assertFalse(ConfigHost.isDebugEnabled(app))
    }

    @Test
    fun killAppEndsTheProcess() {
        open()
        tap(DeveloperActivity.TAG_KILL_APP)
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun clearImageCacheEmptiesGlidesDiskCache() {
        open()
        // Glide's default disk cache directory under the app cache, seeded with one file that the
        // clear must remove.
        val cacheDir = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        val cached = File(cacheDir, "stale.0").apply { writeText("image") }
        tap(DeveloperActivity.TAG_CLEAR_GLIDE_CACHE)
        // Waits for the completion toast, which may come after tap returns.
        waitFor { ShadowToast.getTextOfLatestToast() == "Glide cache cleared!" }
        assertEquals("Glide cache cleared!", ShadowToast.getTextOfLatestToast())
        assertFalse(cached.exists())
    }

    @Test
    fun makeACrashReachesTheCrashLogger() {
        open()
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var passedOn: Throwable? = null
        // Installed before CrashLogger.init so the test can see which Throwable the logger passes
        // on to the handler it found.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        try {
            CrashLogger.init(app)
            // The click runs on the test thread, so the crash surfaces as an exception thrown from
            // tap.
            val crash = assertThrows(RuntimeException::class.java) { tap(DeveloperActivity.TAG_MAKE_A_CRASH) }
            // The exception is handed to the handler that CrashLogger.init installed, as the
            // runtime would do for an uncaught crash.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            // The logger must pass the same Throwable on to the handler that was set before it.
            assertSame(crash, passedOn)
            // The log file at the logger's path must contain the crash message.
            assertTrue(File(CrashLogger.getCrashLogPath(app)).readText().contains("custom crash"))
        } finally {
            // Restores the process-wide handler so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }

    @Test
    fun copyPutsTheValueOnTheClipboard() {
        open()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tap(DeveloperActivity.TAG_ANDROID_ID)
        // A copy row puts its value into the first item of the primary clip.
        assertEquals("dev-android-id", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Already copied to ClipBoard.", ShadowToast.getTextOfLatestToast())

        tap(DeveloperActivity.TAG_PUSH_TOKEN)
        assertEquals(FirebaseMessaging.getInstance().token.result, clipboard.primaryClip!!.getItemAt(0).text)

        // The advertising id is empty without Play services: nothing is copied.
        tap(DeveloperActivity.TAG_GOOGLE_ADVERTISING)
        assertEquals("content is not found", ShadowToast.getTextOfLatestToast())
    }

    /** The region dialog now showing: types [text] and presses [button] of it, as a user would. */
    private fun answerRegionDialog(text: String?, button: (InputDialog) -> View) {
        // The newest running InputDialog is taken, which is the one the last tap opened.
        val dialog = BaseDialog.getRunningDialogList().filterIsInstance<InputDialog>().last()
        // A null text leaves the field as the dialog filled it.
        text?.let { dialog.dialogImpl.txtInput.setText(it) }
        button(dialog).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun fakeRegionIsAppliedUppercasedAndClosedClearsIt() {
        open()
        tap(DeveloperActivity.TAG_FAKE_REGION)
        answerRegionDialog("de") { it.dialogImpl.btnSelectPositive }
        // "de" is stored uppercased as "DE", and the row's toggle then shows that a region is set.
        assertEquals("DE", ConfigHost.getFakeRegion(app))
        assertTrue(row(DeveloperActivity.TAG_FAKE_REGION).isToggleOn)

        tap(DeveloperActivity.TAG_FAKE_REGION)
        // Pressing negative without typing clears the stored region to empty and turns the toggle
        // off.
        answerRegionDialog(null) { it.dialogImpl.btnSelectNegative }
        assertEquals("", ConfigHost.getFakeRegion(app))
        assertFalse(row(DeveloperActivity.TAG_FAKE_REGION).isToggleOn)
    }
}
