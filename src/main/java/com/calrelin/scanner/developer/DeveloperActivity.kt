/*
 * Shows a developer diagnostics screen: a list of section headers and info rows that show app,
 * device and remote-config values and let a tester change debug settings or run actions. initView
 * sets up the list adapter and its click and bind handlers. initData then builds the row models on
 * a background thread and hands them to the adapter on the main thread. A row click flips the
 * model's isToggleOn, redraws that row's toggle text in place, and passes the model to clickItem,
 * which picks the action by the row's tag. The fake-region dialog calls initData again, so the
 * whole list is rebuilt and every value is read again.
 */
package com.calrelin.scanner.developer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityDeveloperBinding
import com.calrelin.scanner.databinding.ViewItemDeveloperHoverBinding
import com.calrelin.scanner.databinding.ViewItemDeveloperInfoBinding
import com.calrelin.scanner.utils.Utils
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.firebase.messaging.FirebaseMessaging
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.InputDialog
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.formatDate
import com.pelvalor.license.bussiness.utils.GoogleIdUtils
import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.remote.config.AppRemoteHost
import com.pelvalor.utils.tool.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseActivity::class)
class DeveloperActivity :
    Hilt_DeveloperActivity<ActivityDeveloperBinding>(ActivityDeveloperBinding::inflate) {
    /**
     * Row tags that clickItem matches on. Each tag must be unique, because `when` runs only the
     * first branch that matches. Rows whose tag has no branch in clickItem do nothing on click
     * beyond the toggle flip.
     */
    companion object {
        const val TAG_REMOTE_VERSION = "TAG_REMOTE_VERSION"
        const val TAG_GOOGLE_ADVERTISING = "TAG_GOOGLE_ADVERTISING"
        const val TAG_PUSH_TOKEN = "TAG_PUSH_TOKEN"

        const val TAG_REMOTE_CONFIG_TEST = "TAG_REMOTE_CONFIG_TEST"
        const val TAG_REMOTE_CONFIG_REFRESH = "TAG_REMOTE_CONFIG_REFRESH"

        const val TAG_BUILD_TIME = "TAG_BUILD_TIME"
        const val TAG_FLAVOR = "TAG_FLAVOR"
        const val TAG_APP_INSTALLER = "TAG_APP_INSTALLER"
        const val TAG_FIRST_OPEN_TIME = "TAG_FIRST_OPEN_TIME"
        const val TAG_USER_RANDOM_NUMBER = "TAG_USER_RANDOM_NUMBER"
        const val TAG_LAUNCH_COUNT = "TAG_LAUNCH_COUNT"
        const val TAG_FRESH_VERSION = "TAG_FRESH_VERSION"
        const val TAG_ANDROID_ID = "TAG_ANDROID_ID"

        const val TAG_KILL_APP = "TAG_KILL_APP"
        const val TAG_ENABLE_DEBUG_LOG = "TAG_ENABLE_DEBUG_LOG"
        const val TAG_FAKE_REGION = "TAG_FAKE_REGION"
        const val TAG_CLEAR_GLIDE_CACHE = "TAG_CLEAR_GLIDE_CACHE"
        const val TAG_MAKE_A_CRASH = "TAG_MAKE_A_CRASH"
    }

    val gDebug = Logger.createLogger("DeveloperActivity")

    /**
     * Assigned in initView and used by initData's main-thread step, so initView has to run before
     * any initData call.
     */
    lateinit var adapter: BindingAdapter

    /**
     * The order matters: initView must create the adapter before initData's coroutine can assign
     * models to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        with(mViewBinding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }

            // The divider drawable comes from a different R class than the row layouts.
            adapter = rvDeveloperInfo.linear()
                .divider(qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R.drawable.shape_item_divider)
                .setup {
                    // With BRV the registered layout id also serves as the item view type, and
                    // onBind relies on that to tell the two row kinds apart.
                    addType<DeveloperHover>(R.layout.view_item_developer_hover)
                    addType<DeveloperInfo>(R.layout.view_item_developer_info)

                    // The model is changed before clickItem runs, so clickItem always sees the new
                    // isToggleOn. For example, a row that was OFF reaches clickItem with true.
                    // Rows without a toggle are flipped too, but their tvToggle is hidden.
                    onClick(R.id.item_developer_info) { _ ->
                        val item = getModel<DeveloperInfo>()
                        // The existing row views are bound again and their text is set directly,
                        // so the toggle updates without telling the adapter the item changed.
                        val mBinding = ViewItemDeveloperInfoBinding.bind(itemView)
                        item.isToggleOn = !item.isToggleOn
                        mBinding.tvToggle.text = if (item.isToggleOn) "ON" else "OFF"
                        mBinding.tvToggle.setTextColor(if (item.isToggleOn) Color.RED else Color.LTGRAY)
                        clickItem(item)
                    }

                    onBind {
                        // Headers and info rows need separate bindings, and this chooses one by
                        // the layout id the row was registered with.
                        when (itemViewType) {
                            R.layout.view_item_developer_info -> {
                                val item = getModel<DeveloperInfo>()
                                val mBinding = ViewItemDeveloperInfoBinding.bind(itemView)

                                mBinding.tvTitle.text = item.title
                                // An empty subtitle hides the view rather than leaving a blank
                                // line.
                                if (item.subtitle.isNotEmpty()) {
                                    mBinding.tvSubtitle.isVisible = true
                                    mBinding.tvSubtitle.text = item.subtitle
                                } else {
                                    mBinding.tvSubtitle.isVisible = false
                                }

                                // The ON/OFF text and its red/light-gray color here must match the
                                // click handler above. Otherwise a row looks different after a
                                // rebind than after a tap.
                                if (item.showToggle) {
                                    mBinding.tvToggle.isVisible = true
                                    mBinding.tvToggle.text = if (item.isToggleOn) "ON" else "OFF"
                                    mBinding.tvToggle.setTextColor(if (item.isToggleOn) Color.RED else Color.LTGRAY)
                                } else {
                                    mBinding.tvToggle.isVisible = false
                                }
                                if (item.showDetails) {
                                    mBinding.tvDetails.isVisible = true
                                    mBinding.tvDetails.text = item.details
                                } else {
                                    mBinding.tvDetails.isVisible = false
                                }
                            }

                            R.layout.view_item_developer_hover -> {
                                val item = getModel<DeveloperHover>()
                                val mBinding = ViewItemDeveloperHoverBinding.bind(itemView)

                                mBinding.itemDeveloperCover.text = item.title
                            }
                        }
                    }
                }
        }
    }

    /**
     * Builds the full model list on Dispatchers.IO, because several values are read from stored
     * config and system services. Each call creates a new list, and the whole list replaces the
     * adapter's models.
     */
    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val infos = mutableListOf<Any>()
            with(infos) {
                add(DeveloperHover("App"))
                // The build time is a fixed literal passed through formatDate, not a value read at
                // runtime.
                add(
                    DeveloperInfo(
                        "Build Time",
                        TAG_BUILD_TIME,
                        showDetails = true,
                        details = formatDate(1747591269707L)
                    )
                )
                add(
                    DeveloperInfo(
                        "First Open Time",
                        TAG_FIRST_OPEN_TIME,
                        showDetails = true,
                        details = formatDate(ConfigHost.getFirstOpenTime(this@DeveloperActivity))
                    )
                )
                add(
                    DeveloperInfo(
                        "User Random Number",
                        TAG_USER_RANDOM_NUMBER,
                        showDetails = true,
                        details = ConfigHost.getUserRandomNumber(this@DeveloperActivity).toString()
                    )
                )
                // Both remote-config toggles start from the stored flags. Their clicks in
                // clickItem write the flipped value back through AppRemoteHost.
                add(
                    DeveloperInfo(
                        "Remote Config Test Mode",
                        TAG_REMOTE_CONFIG_TEST,
                        showToggle = true,
                        isToggleOn = AppRemoteHost.isTestEnable(this@DeveloperActivity)
                    )
                )
                add(
                    DeveloperInfo(
                        "Remote Config Force Refresh",
                        TAG_REMOTE_CONFIG_REFRESH,
                        showToggle = true,
                        isToggleOn = AppRemoteHost.isForceRefreshEnable(this@DeveloperActivity)
                    )
                )
                // The version is read once per initData run. Refreshing from clickItem does not
                // change this text until the list is rebuilt.
                add(
                    DeveloperInfo(
                        "FRC Version ID",
                        TAG_REMOTE_VERSION,
                        showDetails = true,
                        details = AppRemoteController.version.toString()
                    )
                )
                // The flavor text is the constant "global", not a value read from the build.
                add(DeveloperInfo("Flavor", TAG_FLAVOR, showDetails = true, details = "global"))


                add(DeveloperHover("Device"))
                add(
                    DeveloperInfo(
                        "Android ID",
                        TAG_ANDROID_ID,
                        showDetails = true,
                        details = AndroidUtils.getAndroidId(this@DeveloperActivity)
                    )
                )
                add(
                    DeveloperInfo(
                        "Launch Count",
                        TAG_LAUNCH_COUNT,
                        showDetails = true,
                        details = ConfigHost.getLaunchTimes(this@DeveloperActivity).toString()
                    )
                )
                add(
                    DeveloperInfo(
                        "Fresh Install Version Code",
                        TAG_FRESH_VERSION,
                        showDetails = true,
                        details = ConfigHost.getFreshInstallVersionCode(this@DeveloperActivity)
                            .toString()
                    )
                )

                add(
                    DeveloperInfo(
                        "Google Advertising ID",
                        TAG_GOOGLE_ADVERTISING,
                        GoogleIdUtils.getInstance()
                            .getGoogleAdvertisingId(this@DeveloperActivity)
                    )
                )

                // The token arrives in an asynchronous callback that only sets the model's
                // subtitle. onBind reads subtitle whenever the row is bound.
                add(DeveloperInfo("Push Instance Token", TAG_PUSH_TOKEN, "").apply {
                    getFirebaseToken {
                        subtitle = it
                    }
                })
                // When the package manager returns null for the installer, the row shows
                // "Unknown".
                add(
                    DeveloperInfo(
                        "App Installer",
                        TAG_APP_INSTALLER,
                        showDetails = true,
                        details = packageManager.getInstallerPackageName(packageName) ?: "Unknown"
                    )
                )

                add(DeveloperHover("Common"))
                add(DeveloperInfo("Kill App", TAG_KILL_APP))

                add(
                    DeveloperInfo(
                        "Enable Debug Log",
                        TAG_ENABLE_DEBUG_LOG,
                        showToggle = true,
                        isToggleOn = ConfigHost.isDebugEnabled(this@DeveloperActivity)
                    )
                )
                // The toggle starts ON only when a fake region is stored and is not empty. With ""
                // or null it is OFF, and with "US" it is ON.
                add(
                    DeveloperInfo(
                        "Use Fake Region",
                        TAG_FAKE_REGION,
                        Utils.getRegion(this@DeveloperActivity),
                        true,
                        ConfigHost.getFakeRegion(this@DeveloperActivity).isNullOrEmpty().not()
                    )
                )
                add(DeveloperInfo("Clear Glide Cache", TAG_CLEAR_GLIDE_CACHE))
                add(DeveloperInfo("Make a Crash", TAG_MAKE_A_CRASH))
            }
            // Adapter models must be set on the main thread, so only this step leaves the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                adapter.models = infos
            }
        }
    }

    /**
     * Runs the action for a tapped row, chosen by its tag. Toggle rows save the value the click
     * handler has just flipped. Copy rows pass a field of the model to copyToClip.
     */
    fun clickItem(item: DeveloperInfo) {
        when (item.tag) {
            // Starts a remote-config refresh and shows a toast. The call does not wait for the
            // refresh to finish.
            TAG_REMOTE_VERSION -> {
                AppRemoteController.refresh()
                Toaster.show("Refreshing Remote Config...")
            }

            TAG_ANDROID_ID -> {
                copyToClip(item.details)
            }

            TAG_GOOGLE_ADVERTISING -> {
                copyToClip(item.subtitle)
            }

            // The flipped toggle state is saved, so the setting persists beyond this screen.
            TAG_REMOTE_CONFIG_TEST -> {
                AppRemoteHost.setTestEnable(this, item.isToggleOn)
            }

            TAG_REMOTE_CONFIG_REFRESH -> {
                AppRemoteHost.setForceRefreshEnable(this, item.isToggleOn)
            }

            // Ends this app's own process at once. Nothing after this line runs.
            TAG_KILL_APP -> {
                Process.killProcess(Process.myPid())
            }

            TAG_ENABLE_DEBUG_LOG -> {
                ConfigHost.setDebugEnabled(this, item.isToggleOn)
            }

            // Opens an input dialog prefilled with the current fake region. The dialog cannot be
            // dismissed by tapping outside it, so one of its two buttons decides the stored value.
            TAG_FAKE_REGION -> {
                InputDialog.show(
                    "Regin", "input regin to apply", "apply", "close",
                    ConfigHost.getFakeRegion(this)
                )
                    .setCancelable(false)
                    .setOkButtonClickListener { dialog, v, inputStr ->
                        item.isToggleOn =
                            if (inputStr.isNullOrEmpty()) false else true
                        // Input is stored uppercased, so "us" is saved as "US". initData then
                        // rebuilds the list, and the row's toggle follows the new stored region.
                        ConfigHost.setFakeRegion(this, inputStr!!.uppercase())
                        initData()
                        false
                    }
                    .setCancelButtonClickListener { dialog, v, inputStr ->
                        ConfigHost.setFakeRegion(this, "")
                        initData()
                        false
                    }
            }

            TAG_CLEAR_GLIDE_CACHE -> {
                // Glide's disk-cache clear has to run off the main thread, and its memory clear
                // has to run on the main thread, hence the two dispatchers.
                lifecycleScope.launch(Dispatchers.IO) {
                    Glide.get(this@DeveloperActivity).clearDiskCache()
                    withContext(Dispatchers.Main) {
                        Glide.get(this@DeveloperActivity).clearMemory()
                        Toaster.show("Glide cache cleared!")
                    }
                }
            }

            TAG_PUSH_TOKEN -> {
                copyToClip(item.subtitle)
            }

            TAG_MAKE_A_CRASH -> {
                // Thrown from the click callback on the main thread, so nothing catches it and the
                // app crashes on purpose.
                throw RuntimeException("custom crash")
            }
        }
    }


    /**
     * Copies the given text to the system clipboard as plain text with no label. Null or empty
     * content only shows a toast. For example, a push token that failed to load arrives as "" and
     * shows "content is not found".
     */
    fun copyToClip(content: String?) {
        if (content.isNullOrEmpty()) {
            Toaster.show("content is not found")
        } else {
            (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboardManager ->
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        null,
                        content
                    )
                )
                // The toast runs only after the clip has been set. If the clipboard service is not
                // a ClipboardManager, the elvis branch throws an AssertionError instead.
                Toaster.show("Already copied to ClipBoard.")
            } ?: throw AssertionError()
        }
    }

    /**
     * Asks Firebase Messaging for the registration token and reports it through the callback when
     * the task completes. A failed task reports an empty string instead of an error, so the
     * callback is invoked on both outcomes.
     */
    fun getFirebaseToken(function: (token: String) -> Unit) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { rp ->
            if (!rp.isSuccessful) {
                // The return skips reading rp.result, which is only read once the task is known to
                // have succeeded.
                function.invoke("")
                return@addOnCompleteListener
            }
            val token = rp.result
            function.invoke(token)
        }
    }
}
