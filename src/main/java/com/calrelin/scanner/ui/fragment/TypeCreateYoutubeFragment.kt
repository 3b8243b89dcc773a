/*
 * Lets the user pick, from three tabs, whether the typed text is a channel ID, a video ID or a
 * full URL, and turns it into QR code content for checkAndStartNext. The tab adapter and the
 * generate click handler share the local selectIndex. A tab click stores its position and swaps
 * the input hint, and the click handler reads that index to decide how the text is wrapped.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateYoutubeBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick
import com.zhengsr.tablib.bean.TabConfig
import com.zhengsr.tablib.view.adapter.TabFlowAdapter

class TypeCreateYoutubeFragment : BaseCreateFragment<FragmentTypeCreateYoutubeBinding>(
    FragmentTypeCreateYoutubeBinding::inflate
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.apply {
        // Order matters here: positions 0, 1 and 2 in this list must match the cases in
        // onItemClick and in the message builder below.
        val selects = mutableListOf<String>(
            getString(R.string.channel_id),
            getString(R.string.video_id),
            getString(R.string.url)
        )
        // Starts at 0, so before any tab click the text is treated as a channel ID.
        var selectIndex = 0

        val config = TabConfig.Builder().setTextId(R.id.item_text)
            .setUnSelectColor(ContextCompat.getColor(requireActivity(), R.color.color_737373))
            .setSelectedColor(ContextCompat.getColor(requireActivity(), R.color.color_161616))
            .build()

        mViewBinding.tabFlowLayout.setTabConfig(config)
        mViewBinding.tabFlowLayout
            .setAdapter(object :
                TabFlowAdapter<String>(R.layout.view_tab_msg, selects) {
                override fun bindView(view: View, bean: String, position: Int) {
                    // 初始化text
                    setText(view, R.id.item_text, bean)
                }

                override fun onItemClick(view: View?, str: String?, position: Int) {
                    selectIndex = position
                    when (position) {
                        0 -> {
                            setContent.hint = getString(R.string.enter_youtube_channel_id)
                        }
                        1 -> {
                            setContent.hint = getString(R.string.enter_youtube_video_id)
                        }
                        2 -> {
                            setContent.hint = getString(R.string.enter_youtube_url)
                        }
                    }
                }
            })
        mViewBinding.operate.stvGenerator.singleClick {
            val text = setContent.text.toString().trim()
            if (text.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
                return@singleClick
            } else {
                val message: String = when (selectIndex) {
                    0 -> {
                        "https://www.youtube.com/channel/$text"
                    }
                    1 -> {
                        "https://www.youtube.com/watch?v=$text"
                    }
                    else -> {
                        text
                    }
                }
                checkAndStartNext(BarcodeFormat.QR_CODE, message)
            }
        }
    }
}
