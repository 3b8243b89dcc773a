/*
 * Tapping a tab stores its index in selectIndex and swaps the input hint to match. The generate
 * button then either sends the trimmed text as typed or prefixes it with the PayPal.Me address,
 * and passes the result to checkAndStartNext as a QR_CODE. selectIndex lives outside the apply
 * block and is shared by the tab callback and the button lambda for as long as this view exists.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreatePaypalBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

/**
 * Builds a PayPal.Me link from a full link or a user name, picked with the tabs.
 */
class TypeCreatePaypalFragment :
    BaseCreateFragment<FragmentTypeCreatePaypalBinding>(FragmentTypeCreatePaypalBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Starts at 0 to match the link tab, shown before any tab is clicked.
        var selectIndex = 0
        mViewBinding.apply {
            val labels = mutableListOf(
                getString(R.string.paypal_me_link),
                getString(R.string.paypal_me_username),
            )
            val tabConfig =
                TabConfig.Builder()
                    .setTextId(R.id.item_text)
                    .setUnSelectColor(ContextCompat.getColor(requireActivity(), R.color.color_737373))
                    .setSelectedColor(ContextCompat.getColor(requireActivity(), R.color.color_161616))
                    .build()
            tabFlowLayout.setTabConfig(tabConfig)
            // Each tab item uses view_tab_msg, and its text goes into the item_text view named in
            // tabConfig, so the selected and unselected colours apply to that view.
            tabFlowLayout.adapter = object : TabFlowAdapter<String>(R.layout.view_tab_msg, labels) {
                override fun bindView(itemView: View, data: String, position: Int) {
                    setText(itemView, R.id.item_text, data)
                }

                override fun onItemClick(itemView: View?, data: String?, position: Int) {
                    selectIndex = position
                    when (position) {
                        0 -> {
                            // The hints reuse the tab label strings, so the hint always names the
                            // form that the button will use.
                            setContent.hint = getString(R.string.paypal_me_link)
                        }

                        1 -> {
                            setContent.hint = getString(R.string.paypal_me_username)
                        }
                    }
                }
            }
            operate.stvGenerator.singleClick {
                // Trimming makes blank input count as empty and keeps spaces out of the built URL.
                val text = setContent.text.toString().trim()
                if (text.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                checkAndStartNext(BarcodeFormat.QR_CODE, if (selectIndex == 0) text else "https://paypal.me/$text")
            }
        }
    }
}
