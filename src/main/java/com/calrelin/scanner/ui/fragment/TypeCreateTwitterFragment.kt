package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateTwitterBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

class TypeCreateTwitterFragment : BaseCreateFragment<FragmentTypeCreateTwitterBinding>(FragmentTypeCreateTwitterBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Starts at 0, so until a tab is clicked the generator treats the input as a username.
        var selectIndex = 0
        // The order of this list fixes the positions that onItemClick and selectIndex match: 0 is
        // username and 1 is URL.
        val tabList = mutableListOf(getString(com.calrelin.scanner.R.string.username), getString(com.calrelin.scanner.R.string.url))
        val tabConfig = TabConfig.Builder()
            .setTextId(com.calrelin.scanner.R.id.item_text)
            .setUnSelectColor(ContextCompat.getColor(requireActivity(), com.calrelin.scanner.R.color.color_737373))
            .setSelectedColor(ContextCompat.getColor(requireActivity(), com.calrelin.scanner.R.color.color_161616))
            .build()
        mViewBinding.tabFlowLayout.setTabConfig(tabConfig)
        mViewBinding.tabFlowLayout.setAdapter(object : TabFlowAdapter<String>(com.calrelin.scanner.R.layout.view_tab_msg, tabList) {
            override fun bindView(tabView: View, s: String, pos: Int) {
                setText(tabView, com.calrelin.scanner.R.id.item_text, s)
            }

            override fun onItemClick(tabView: View?, s: String?, pos: Int) {
                selectIndex = pos
                // Any other position leaves the hint unchanged, but it is still stored in
                // selectIndex. Because it is not 1, the generator then treats the input as a
                // username.
                when (pos) {
                    0 -> mViewBinding.setContent.hint = "@" + getString(com.calrelin.scanner.R.string.username)
                    // Tab 1 swaps the hint to a URL; the generator below encodes the input
                    // as-is when this tab is selected.
                    1 -> mViewBinding.setContent.hint = getString(com.calrelin.scanner.R.string.url)
                }
            }
        })

        mViewBinding.operate.stvGenerator.singleClick {
            val title = mViewBinding.setContent.text.toString().trim()
            if (title.isEmpty()) {
                Toaster.show(com.calrelin.scanner.R.string.msg_input_empty)
                return@singleClick
            }
            // On the username tab the trimmed input is inserted as-is, so a typed leading "@"
            // ends up inside screen_name unencoded; on the URL tab the input is used directly.
            val text = if (selectIndex == 1) title else "twitter://user?screen_name=$title"
            checkAndStartNext(BarcodeFormat.QR_CODE, text)
        }
    }
}
