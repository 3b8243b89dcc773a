/*
 * Lists every LanguageType as a row, marking the one ConfigHost has stored as selected. Tapping a
 * row stores that type, sets it as the custom locale and passes it to MultiLanguages. Only when
 * that last call returns true is the whole task restarted on MainActivity, so every screen is
 * rebuilt in the new language.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.os.Bundle
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityLanguageBinding
import com.calrelin.scanner.databinding.ViewItemLanguageBinding
import com.calrelin.scanner.model.LanguageType
import com.calrelin.scanner.utils.load
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.language.MultiLanguages
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.utils.tool.CustomLocaleUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class LanguageActivity :
    Hilt_LanguageActivity<ActivityLanguageBinding>(ActivityLanguageBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }
            rvLanguage.setHasFixedSize(true)
            rvLanguage.linear().divider {
                setDrawable(qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R.drawable.shape_item_divider)
                setStartVisible(true)
                setEndVisible(false)
                setMargin(15, 15, true)
            }.setup {
                addType<LanguageType> { R.layout.view_item_language }
                onClick(R.id.item_language) {
                    val languageType = getModel<LanguageType>()
                    // The choice is stored before the locale calls, so it stays saved even when no
                    // restart follows.
                    ConfigHost.setLanguageType(this@LanguageActivity, languageType)
                    // BaseApplication applies the custom locale again on every configuration change.
                    CustomLocaleUtils.setLocale(languageType.local)
                    // The restart depends on this call's Boolean result. When it returns false,
                    // the screen stays open and the list is not rebound.
                    if (MultiLanguages.setAppLanguage(
                            this@LanguageActivity,
                            languageType.local
                        )) {
                        val intent = Intent(this@LanguageActivity, MainActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK ends every activity in the current
                        // task, including this one. MainActivity becomes the only screen and is
                        // created under the new locale. The fade replaces the default transition.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                        finish()
                    }
                }
                onBind {
                    val languageType = getModel<LanguageType>()
                    // The stored type is read again on each bind and compared by equality with the
                    // row's model, so only the matching row shows the selected icon.
                    val selectedLanguageType = ConfigHost.getLanguageType(this@LanguageActivity)
                    ViewItemLanguageBinding.bind(itemView).apply {
                        tvTitle.text = getString(languageType.stringId)
                        if (selectedLanguageType == languageType) {
                            ivSelect.load(R.drawable.ic_vector_selected)
                        } else {
                            ivSelect.load(R.drawable.ic_vector_unselect)
                        }
                    }
                }
            }.models = LanguageType.entries.toMutableList()
        }
    }

    companion object {

        fun start(activity: BaseActivity<*>) {
            activity.startActivity(Intent(activity, LanguageActivity::class.java))
        }

    }

}
