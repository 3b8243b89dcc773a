/*
 * Builds the settings screen, where each row either opens another screen or dialog, or is a switch
 * bound to one preference in ConfigHost. Every switch is first set from the stored value and then
 * given a listener that writes each change straight back, so the switches keep no state of their
 * own. The language label, colour swatch and version text are read once, when initView runs. Only
 * the swatch is updated later, from the colour dialog's callback.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.os.Bundle
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivitySettingBinding
import com.calrelin.scanner.ui.dialog.ColorPickerDialog
import com.calrelin.scanner.ui.dialog.RateDialog
import com.calrelin.scanner.utils.Utils
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.singleClick
import com.pelvalor.logger.Logger
import com.pelvalor.widget.SwitchButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SettingActivity : Hilt_SettingActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    companion object {

        /**
         * JvmField exposes the logger as a plain static field, so Java code can read it without
         * going through the Companion accessor.
         */
        @JvmField
        val gDebug = Logger.createLogger("SettingActivity")

        /**
         * Takes a BaseActivity rather than any Activity, so callers must be screens built on that
         * base class.
         */
        fun start(activity: BaseActivity<*>) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }

            // singleClick is used for each row in place of a plain click listener, which is meant to
            // stop one tap opening the same screen or dialog twice.
            containerAdRemove.singleClick {
                UpgradeActivity.start(this@SettingActivity, "Setting")
            }

            // The stored language type carries its own string resource id, and that id is turned
            // into the label text here.
            tvLanguage.text = getString(ConfigHost.getLanguageType(this@SettingActivity).stringId)
            containerLanguage.singleClick {
                LanguageActivity.start(this@SettingActivity)
            }

            // The checked state is set before the listener is attached, so loading the stored
            // value does not write the same value back through setBeepEnable. Each switch below
            // keeps the same order.
            sbBeep.isChecked = ConfigHost.isBeepEnable(this@SettingActivity)
            sbBeep.setOnCheckedChangeListener(object :
                SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                    ConfigHost.setBeepEnable(this@SettingActivity, isChecked)
                }
            })

            sbVibrate.isChecked = ConfigHost.isVibrateEnable(this@SettingActivity)
            sbVibrate.setOnCheckedChangeListener(object :
                SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                    ConfigHost.setVibrateEnable(this@SettingActivity, isChecked)
                }
            })

            sbClipboard.isChecked = ConfigHost.isClipboardEnable(this@SettingActivity)
            sbClipboard.setOnCheckedChangeListener(object :
                SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                    ConfigHost.setClipboardEnable(this@SettingActivity, isChecked)
                }
            })

            sbSaveHistory.isChecked = ConfigHost.isSaveHistoryEnable(this@SettingActivity)
            sbSaveHistory.setOnCheckedChangeListener(object :
                SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                    ConfigHost.setSaveHistoryEnable(this@SettingActivity, isChecked)
                }
            })

            sbBarcodeContent.isChecked = ConfigHost.isShowBarcodeContent(this@SettingActivity)
            sbBarcodeContent.setOnCheckedChangeListener(object :
                SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                    ConfigHost.setShowBarcodeContent(this@SettingActivity, isChecked)
                }
            })

            viewSelectColor.setBackgroundColor(ConfigHost.getImageColor(this@SettingActivity))
            containerImageColor.singleClick {
                // When the dialog calls back, the callback reads the colour again from ConfigHost
                // instead of taking a value from the dialog, so the swatch always matches what is
                // stored.
                ColorPickerDialog(this@SettingActivity) {
                    viewSelectColor.setBackgroundColor(ConfigHost.getImageColor(this@SettingActivity))
                }.show()
            }

            containerRate.singleClick {
                RateDialog(this@SettingActivity).show()
            }

            containerShare.singleClick {
                Utils.shareApp(this@SettingActivity)
            }

            containerFeedback.singleClick {
                Utils.sendEmailToCompany(this@SettingActivity)
            }

            containerPrivacyPolicy.singleClick {
                // Passing this activity compiles because PrivacyPolicyActivity.start accepts any
                // FragmentActivity, which this BaseActivity subclass is.
                PrivacyPolicyActivity.start(this@SettingActivity)
            }

            // The version text comes from Utils rather than from a string resource and is set
            // once, when the screen is built.
            tvVersion.text = Utils.getVersionName()
            containerVersion.singleClick {
            }
        }
    }
}
