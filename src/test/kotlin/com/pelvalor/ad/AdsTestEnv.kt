package com.pelvalor.ad

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelvalor.ad.core.manager.BackToFrontAppOpenAdManager
import com.pelvalor.ad.databinding.ActivityAdsInfoBinding
import com.pelvalor.ad.manager.AdManager
import com.pelvalor.ad.manager.config.AdManagerConfig
import com.pelvalor.ad.manager.core.InterstitialFrequencyManager
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.tracker.handler.AdRevenueData
import com.pelvalor.tracker.handler.TrackHandler
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The app's MainApplication sets the ad library up (AdsDelegate) once per process; its state lives
 * in process-wide objects, so each test drops what an earlier test left there. Remote values are
 * set on the remote-config stand-in and brought in by the app's own refresh; ad revenue is recorded
 * by a handler added to the app's tracker.
 */
object AdsTestEnv {
    val revenues = ArrayList<AdRevenueData>()

    fun setUp(app: Application) {
        shadowOf(Looper.getMainLooper()).idle() // the remote config turns ready once its defaults are set
        AppRemoteController.cleanCache()
        AdManagerConfig.setAdsEnabled(app, true)
        InterstitialFrequencyManager.sInterstitialShowCount = 0
        AdManager.refreshAdUnitIds(app)
        revenues.clear()
        EasyTracker.getInstance().init(
            EasyTracker.InitConfigBuilder().setApplication(app).addHandler(RevenueRecorder).build()
        )
    }

    /** Remote values by full key (null removes one), as a fetch brings them; then the app refreshes. */
    fun remote(vararg values: Pair<String, String?>) {
        values.forEach { FirebaseRemoteConfig.setValueForTest(it.first, it.second) }
        AppRemoteController.refresh()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * What the manifest's androidx.startup provider does at a process start (Robolectric's start leaves
     * it waiting for an application context): the process lifecycle, back to "no activity", follows
     * this test's application, as AdsCore's B2F manager does. Both are process-wide, set up once.
     */
    fun startProcessLifecycle(app: Application) {
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val owner = ProcessLifecycleOwner.get()
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (field, value) -> ReflectionHelpers.setField(owner, field, value) }
        ReflectionHelpers.callInstanceMethod<Any>(AppInitializer.getInstance(app), "discoverAndInitialize")
        app.registerActivityLifecycleCallbacks(BackToFrontAppOpenAdManager)
    }

    /** A pro licence saved as a purchase would save it; false removes it again. */
    fun setPro(app: Application, pro: Boolean) {
        val licenses = LicenseController.getInstance(app)
        if (pro) {
            licenses.saveUserLicenseInfo(licenses.createProLifetimeLicenseInfo(LicenseSourceType.PLAY_PRO_IAB, LicenseStatus.OK))
        } else {
            licenses.resetSavedUserLicenseProfile()
        }
    }

    object RevenueRecorder : TrackHandler {
        override fun init(application: Application) {}
        override fun onUmpReady() {}
        override fun sendView(screenName: String, screenClass: String) {}
        override fun sendEvent(eventName: String, eventParameters: Map<String, Any?>?) {}
        override fun trackAdRevenue(data: AdRevenueData) {
            revenues += data
        }
        override fun setUserProperties(properties: List<Pair<String, String>>?) {}
    }
}

/** An ordinary screen of the app, on top when the app comes back to the front. */
class TestTopActivity :
    com.pelvalor.basic.base.activity.BaseActivity<ActivityAdsInfoBinding>(ActivityAdsInfoBinding::inflate)
