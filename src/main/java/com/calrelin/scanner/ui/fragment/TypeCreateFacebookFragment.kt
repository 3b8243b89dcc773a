/*
 * Drives the Facebook creation screen: a two-tab flow layout picks between a profile ID and a URL,
 * and the generate button turns the typed text into QR content. The tab click handler and the
 * button handler share the local selectIndex, so the last tab clicked decides how the text is
 * encoded.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateFacebookBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

class TypeCreateFacebookFragment :
    BaseCreateFragment<FragmentTypeCreateFacebookBinding>(FragmentTypeCreateFacebookBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val lists = mutableListOf(
            getString(R.string.facebook_id),
            getString(R.string.url)
        )
        // Starts at 0, so the ID encoding applies until a tab is clicked.
        var selectIndex = 0
        // Tab labels are drawn in the view with id item_text, using one colour when unselected and
        // another when selected.
        val config = TabConfig.Builder()
            .setTextId(R.id.item_text)
            .setUnSelectColor(ContextCompat.getColor(requireActivity(), R.color.color_737373))
            .setSelectedColor(ContextCompat.getColor(requireActivity(), R.color.color_161616))
            .build()
        mViewBinding.tabFlowLayout.tabConfig = config
        mViewBinding.tabFlowLayout.adapter = object : TabFlowAdapter<String>(
            R.layout.view_tab_msg,
            lists
        ) {
            // Shows each list string as its tab label.
            override fun bindView(view: View, data: String, i: Int) {
                setText(view, R.id.item_text, data)
            }

            override fun onItemClick(view: View?, s: String?, i: Int) {

                // Tab index 0 is the ID and 1 is the URL, matching the order of lists. The ID is
                // put in a profile link; a URL is encoded as typed.
                selectIndex = i
                when (i) {
                    0 -> mViewBinding.setContent.hint = getString(R.string.enter_facebook_id)
                    1 -> mViewBinding.setContent.hint = getString(R.string.facebook_profile_url)
                }
            }
        }

        mViewBinding.operate.stvGenerator.singleClick {

            val content = mViewBinding.setContent.text.toString().trim()

            when {
                content.isEmpty() -> {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
            }

            val result = if (selectIndex == 1) content else "fb://profile/$content"

            checkAndStartNext(BarcodeFormat.QR_CODE, result)

        }

    }

}
