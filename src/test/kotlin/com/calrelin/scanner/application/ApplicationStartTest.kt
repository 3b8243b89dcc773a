/*
 * Drives the real MainApplication, which Robolectric creates and starts for each test, and checks
 * what its start leaves behind. The checks cover stored config values and an analytics user
 * property, ads set up once the remote config refresh has run on the main looper, the crash
 * handler, and the chosen language on a later start. tearDown removes the crash config override
 * and the process-wide locale, so one test's settings do not reach the next.
 */
package com.calrelin.scanner.application

import android.content.Context
import android.os.Looper
import com.calrelin.scanner.BuildConfig
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.log.CrashLogger
import com.calrelin.scanner.model.LanguageType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.utils.tool.CustomLocaleUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** What the process start runs, as MainApplication and its delegates join it. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    /**
     * Robolectric's application for the current test, fetched again on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun tearDown() {
        FirebaseRemoteConfig.setValueForTest("app_CrashReport", null)
        CustomLocaleUtils.setLocale(null) // process-wide
    }

    @Test
    fun chosenLanguageIsAppliedOnTheNextStart() {
        ConfigHost.setLanguageType(app, LanguageType.LANGUAGE_DE)
        // the next process start: a new MainApplication on the data that this one stored
        val next = MainApplication()
        // attachBaseContext is protected, so it is called through reflection. Passing this app's
        // base context gives the new instance the data stored above.
        ReflectionHelpers.callInstanceMethod<Any>(next, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        next.onCreate()
        assertEquals("de", next.resources.configuration.locales[0].language)
    }

    @Test
    fun freshStartStoresVersionInstallTimeUserBucketAndTrackerProperties() {
        assertEquals(BuildConfig.VERSION_CODE, ConfigHost.getVersionCode(app))
        assertTrue(ConfigHost.isFreshInstall(app))
        assertTrue(ConfigHost.getInstallTime(app) > 0)
        // The bucket must lie in 0..99 inclusive.
        assertTrue(ConfigHost.getUserRandomNumber(app) in 0..99)
        assertEquals("NO", FirebaseAnalytics.getInstance(app).userProperties["is_pro"])
    }

    @Test
    fun remoteConfigReadySetsUpTheAds() {
        // Runs the pending main-thread tasks, so that work posted during start has finished before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRemoteController.hasFirstRefresh())
        assertTrue(AdsCore.isInitialized())
    }

    @Test
    fun crashIsAppendedToTheLogAndFlaggedWhenItsClassIsConfigured() {
        FirebaseRemoteConfig.setValueForTest("app_CrashReport",
            "{\"enabled\": true, \"class\": [\"IllegalStateException\"], \"message\": [\"\"]}")
        AppRemoteController.cleanCache()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // HostRuntime resets the default handler before each test, so this equality shows that the
        // app start installed CrashLogger.
        assertEquals(CrashLogger, handler)

        // IllegalArgumentException is not in the configured class list, so the crash flag stays
        // false. Its message is still expected in the log checked below.
        handler.uncaughtException(Thread.currentThread(), IllegalArgumentException("first"))
        assertFalse(ConfigHost.getHasCrashHappened(app))
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("second"))
        assertTrue(ConfigHost.getHasCrashHappened(app))
        val log = File(CrashLogger.getCrashLogPath(app)).readText()
        assertTrue(log.contains("first") && log.contains("second"))
    }
}
