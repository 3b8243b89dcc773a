/*
 * Shows the creation form for one CreateType passed in by start. onCreate reads the type from the
 * intent, initView places the matching TypeCreate fragment into fl_container, and onStart reloads
 * the bottom native ad each time the screen becomes visible. The type must be read before
 * initView, because the when picks the fragment from it. The ad code matches the QR creation
 * screen, including the "N_CreateQRBottom" placement name and the native8 layout. The presenter is
 * kept in a field so each reload can destroy the previous one first.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.ActivityCreatorBinding
import com.calrelin.scanner.entity.ScanResultItem
import com.calrelin.scanner.model.CreateType
import com.calrelin.scanner.ui.fragment.TypeCreateAztecFragment
import com.calrelin.scanner.ui.fragment.TypeCreateBookFragment
import com.calrelin.scanner.ui.fragment.TypeCreateCalendarFragment
import com.calrelin.scanner.ui.fragment.TypeCreateCodabarFragment
import com.calrelin.scanner.ui.fragment.TypeCreateCode128Fragment
import com.calrelin.scanner.ui.fragment.TypeCreateCode39Fragment
import com.calrelin.scanner.ui.fragment.TypeCreateCode93Fragment
import com.calrelin.scanner.ui.fragment.TypeCreateContactsFragment
import com.calrelin.scanner.ui.fragment.TypeCreateDataMatrixFragment
import com.calrelin.scanner.ui.fragment.TypeCreateEan13Fragment
import com.calrelin.scanner.ui.fragment.TypeCreateEan8Fragment
import com.calrelin.scanner.ui.fragment.TypeCreateEmailFragment
import com.calrelin.scanner.ui.fragment.TypeCreateFacebookFragment
import com.calrelin.scanner.ui.fragment.TypeCreateInstagramFragment
import com.calrelin.scanner.ui.fragment.TypeCreateItfFragment
import com.calrelin.scanner.ui.fragment.TypeCreateLocationFragment
import com.calrelin.scanner.ui.fragment.TypeCreatePaypalFragment
import com.calrelin.scanner.ui.fragment.TypeCreatePdf417Fragment
import com.calrelin.scanner.ui.fragment.TypeCreatePhoneFragment
import com.calrelin.scanner.ui.fragment.TypeCreatePlayStoreFragment
import com.calrelin.scanner.ui.fragment.TypeCreateProductFragment
import com.calrelin.scanner.ui.fragment.TypeCreateSmsFragment
import com.calrelin.scanner.ui.fragment.TypeCreateTextFragment
import com.calrelin.scanner.ui.fragment.TypeCreateTwitterFragment
import com.calrelin.scanner.ui.fragment.TypeCreateUpcAFragment
import com.calrelin.scanner.ui.fragment.TypeCreateUpcEFragment
import com.calrelin.scanner.ui.fragment.TypeCreateUrlFragment
import com.calrelin.scanner.ui.fragment.TypeCreateWhatsappFragment
import com.calrelin.scanner.ui.fragment.TypeCreateWiFiFragment
import com.calrelin.scanner.ui.fragment.TypeCreateYoutubeFragment
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class CreatorActivity : Hilt_CreatorActivity<ActivityCreatorBinding>(
    ActivityCreatorBinding::inflate
) {

    /**
     * Presenter of the current bottom ad. It is null before the first load, after a rejected
     * placement check, and between destroy and reload.
     */
    var mBottomNativeAdPresenter: NativeAdPresenter? = null

    /**
     * Set from the intent in onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCreateType: CreateType

    lateinit var mScanResultItem: ScanResultItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a CreateType under KEY_CREATE_TYPE, as start does. If
        // the extra is missing, the null cannot be cast to the non-null type and this line throws.
        mCreateType = intent.getSerializableExtra(KEY_CREATE_TYPE) as CreateType
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, not just once, so the ad is refreshed each time
        // the screen becomes visible.
        showBottomNativeAd()
    }

    private fun initView() {
        mViewBinding.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }
            // A fragment is added only when the container is empty. After recreation the fragment
            // manager restores the earlier form, and adding again would stack a second one in
            // fl_container. Each listed CreateType maps to one fragment; for example, TYPE_EAN_13
            // opens TypeCreateEan13Fragment. Any type not listed falls to the empty else branch
            // and leaves the container blank.
            if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) when (mCreateType) {
                CreateType.TYPE_URL -> addFragment(TypeCreateUrlFragment())
                CreateType.TYPE_TEXT -> addFragment(TypeCreateTextFragment())
                CreateType.TYPE_GEO -> addFragment(TypeCreateLocationFragment())
                CreateType.TYPE_PHONE -> addFragment(TypeCreatePhoneFragment())
                CreateType.TYPE_CONTACT_INFO -> addFragment(TypeCreateContactsFragment())
                CreateType.TYPE_EMAIL -> addFragment(TypeCreateEmailFragment())
                CreateType.TYPE_WIFI -> addFragment(TypeCreateWiFiFragment())
                CreateType.TYPE_PRODUCT -> addFragment(TypeCreateProductFragment())
                CreateType.TYPE_ISBN -> addFragment(TypeCreateBookFragment())
                CreateType.TYPE_CALENDAR_EVENT -> addFragment(TypeCreateCalendarFragment())
                CreateType.TYPE_SMS -> addFragment(TypeCreateSmsFragment())
                CreateType.TYPE_FACEBOOK -> addFragment(TypeCreateFacebookFragment())
                CreateType.TYPE_INSTAGRAM -> addFragment(TypeCreateInstagramFragment())
                CreateType.TYPE_TWITTER -> addFragment(TypeCreateTwitterFragment())
                CreateType.TYPE_WHATSAPP -> addFragment(TypeCreateWhatsappFragment())
                CreateType.TYPE_YOUTUBE -> addFragment(TypeCreateYoutubeFragment())
                CreateType.TYPE_PLAY_STORE -> addFragment(TypeCreatePlayStoreFragment())
                CreateType.TYPE_PAYPAL -> addFragment(TypeCreatePaypalFragment())
                CreateType.TYPE_EAN_13 -> addFragment(TypeCreateEan13Fragment())
                CreateType.TYPE_EAN_8 -> addFragment(TypeCreateEan8Fragment())
                CreateType.TYPE_UPC_E -> addFragment(TypeCreateUpcEFragment())
                CreateType.TYPE_UPC_A -> addFragment(TypeCreateUpcAFragment())
                CreateType.TYPE_CODE_39 -> addFragment(TypeCreateCode39Fragment())
                CreateType.TYPE_CODE_93 -> addFragment(TypeCreateCode93Fragment())
                CreateType.TYPE_CODE_128 -> addFragment(TypeCreateCode128Fragment())
                CreateType.TYPE_ITF -> addFragment(TypeCreateItfFragment())
                CreateType.TYPE_CODABAR -> addFragment(TypeCreateCodabarFragment())
                CreateType.TYPE_PDF417 -> addFragment(TypeCreatePdf417Fragment())
                CreateType.TYPE_DATA_MATRIX -> addFragment(TypeCreateDataMatrixFragment())
                CreateType.TYPE_AZTEC -> addFragment(TypeCreateAztecFragment())
                else -> {}
            }
        }
    }

    /**
     * The transaction is committed with commitAllowingStateLoss, so a call after the activity's
     * state is saved does not throw. However, that addition may be lost if the state is later
     * restored.
     */
    @SuppressLint("CommitTransaction")
    fun addFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_container, fragment)
            .show(fragment)
            .commitAllowingStateLoss()
    }

    private fun showBottomNativeAd() {
        // Destroying first keeps at most one live presenter. If placement "N_CreateQRBottom" is
        // refused, the field stays null and the container keeps its current visibility.
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null
        if (!AdsCore.shouldShowAd(AdType.Native, "N_CreateQRBottom")) {
            return
        }
        val nativeAdContainer: FrameLayout = mViewBinding.nativeAdContainer
        val creator = NativeAdViewFactory.native8()
        // The native8 layout is placed before loading. Its fill() result goes to showAd only after
        // a successful load.
        creator.place(this, nativeAdContainer)
        mBottomNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                // The container becomes visible only once an ad has loaded.
                nativeAdContainer.visibility = View.VISIBLE
                // The field is read when the callback fires, so it uses whatever presenter is
                // stored then.
                mBottomNativeAdPresenter?.showAd(nativeAdContainer, creator.fill(), "N_CreateQRBottom", object : NativeAdShowListener {
                    override fun onAdShowed() {
                    }

                    override fun onAdFailedToShow() {
                    }
                })
            }
        })
    }

    companion object {
        /**
         * This extra key is shared by start and onCreate. Both must use it for the type to reach
         * the screen.
         */
        const val KEY_CREATE_TYPE = "key_create_type"
        fun start(
            activity: FragmentActivity,
            type: CreateType,
        ) {
            val intent = Intent(activity, CreatorActivity::class.java)
            // The type is put as a Serializable extra, which matches the getSerializableExtra call
            // in onCreate.
            intent.putExtra(KEY_CREATE_TYPE, type)
            activity.startActivity(intent)
        }
    }

}
