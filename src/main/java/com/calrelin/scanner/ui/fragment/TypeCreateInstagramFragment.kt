/*
 * Two tabs, username and URL, change the input hint and set selectIndex. The generate button later
 * reads selectIndex to decide whether to wrap the trimmed input before passing it to
 * checkAndStartNext as a QR_CODE. selectIndex is a local var captured by both the adapter's
 * onItemClick and the button lambda, and that shared capture is the only link between the tabs and
 * the output.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateInstagramBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

/**
 * Builds an Instagram profile QR code from what the user types: a username as a profile link, a
 * URL as typed.
 */
class TypeCreateInstagramFragment :
    BaseCreateFragment<FragmentTypeCreateInstagramBinding>(FragmentTypeCreateInstagramBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            val labels = mutableListOf(
                getString(R.string.username),
                getString(R.string.url),
            )
            // Starts at 0, so the username form is used if the user never taps a tab.
            var selectIndex = 0
            val tabConfig =
                TabConfig.Builder()
                    .setTextId(R.id.item_text)
                    .setUnSelectColor(ContextCompat.getColor(requireActivity(), R.color.color_737373))
                    .setSelectedColor(ContextCompat.getColor(requireActivity(), R.color.color_161616))
                    .build()
            tabFlowLayout.setTabConfig(tabConfig)
            tabFlowLayout.adapter = object : TabFlowAdapter<String>(R.layout.view_tab_msg, labels) {
                override fun bindView(itemView: View, data: String, position: Int) {
                    setText(itemView, R.id.item_text, data)
                }

                // Labels has two entries, so only positions 0 and 1 reach here; the when needs no
                // else branch.
                override fun onItemClick(itemView: View?, data: String?, position: Int) {
                    selectIndex = position
                    when (position) {
                        0 -> {
                            setContent.hint = getString(R.string.enter_instagram_username)
                        }

                        1 -> {
                            setContent.hint = getString(R.string.enter_instagram_url)
                        }
                    }
                }
            }
            operate.stvGenerator.singleClick {
                // Trimming makes whitespace-only input count as empty and strips stray spaces
                // before the name is put into the link.
                val username = setContent.text.toString().trim()
                if (username.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                val text = if (selectIndex == 1) username else "instagram://user?username=$username"
                checkAndStartNext(BarcodeFormat.QR_CODE, text)
            }
        }
    }
}
