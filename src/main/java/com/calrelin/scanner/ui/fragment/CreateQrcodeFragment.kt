/*
 * Shows a three-column grid of the QR code kinds the user can create and opens the creator screen
 * for the tapped one. Scan-type entries come first, then every ExtraType entry, in one mixed list.
 * The list is handed to a BRV adapter that picks one of two item layouts by model class. A click
 * maps the item's enum to a CreateType for CreatorActivity.start, and onBind fills in the icon and
 * title for that layout.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentCreateQrcodeBinding
import com.calrelin.scanner.databinding.ViewItemCreateQrcodeExtraBinding
import com.calrelin.scanner.databinding.ViewItemCreateQrcodeTypeBinding
import com.calrelin.scanner.model.CreateType
import com.calrelin.scanner.model.ExtraType
import com.calrelin.scanner.model.ScanType
import com.calrelin.scanner.ui.activity.CreatorActivity
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.pelvalor.basic.base.fragment.BaseFragment

class CreateQrcodeFragment : BaseFragment<FragmentCreateQrcodeBinding>(FragmentCreateQrcodeBinding::inflate) {

    /**
     * Order here is the grid order of the first items; each entry has its own branch in the click
     * mapping below.
     */
    @JvmField
    val qrcodeTypeList = mutableListOf(
        ScanType.TYPE_URL,
        ScanType.TYPE_TEXT,
        ScanType.TYPE_GEO,
        ScanType.TYPE_PHONE,
        ScanType.TYPE_CONTACT_INFO,
        ScanType.TYPE_EMAIL,
        ScanType.TYPE_WIFI,
        ScanType.TYPE_PRODUCT,
        ScanType.TYPE_ISBN,
        ScanType.TYPE_CALENDAR_EVENT,
        ScanType.TYPE_SMS,
    )

    /**
     * All ExtraType entries in declaration order, placed after the scan types.
     */
    @JvmField
    val qrcodeExtraList = ExtraType.entries.toMutableList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // With three columns, the 11 scan types fill three rows plus two cells, so the first extra
        // item takes the third cell of row four; 11 + 7 = 18 items make six full rows.
        val gridAdapter = mViewBinding.rvQrcode.grid(3).setup {

            // The model class decides the layout, and that layout id is also the itemViewType that
            // onBind switches on.
            addType<ScanType>(R.layout.view_item_create_qrcode_type)
            addType<ExtraType>(R.layout.view_item_create_qrcode_extra)

            onClick(R.id.item_type) {
                // Any ScanType without a branch here falls back to the text creator.
                val type = when (getModel<ScanType>()) {
                    ScanType.TYPE_URL -> CreateType.TYPE_URL
                    ScanType.TYPE_TEXT -> CreateType.TYPE_TEXT
                    ScanType.TYPE_GEO -> CreateType.TYPE_GEO
                    ScanType.TYPE_PHONE -> CreateType.TYPE_PHONE
                    ScanType.TYPE_CONTACT_INFO -> CreateType.TYPE_CONTACT_INFO
                    ScanType.TYPE_EMAIL -> CreateType.TYPE_EMAIL
                    ScanType.TYPE_WIFI -> CreateType.TYPE_WIFI
                    ScanType.TYPE_PRODUCT -> CreateType.TYPE_PRODUCT
                    ScanType.TYPE_ISBN -> CreateType.TYPE_ISBN
                    ScanType.TYPE_CALENDAR_EVENT -> CreateType.TYPE_CALENDAR_EVENT
                    ScanType.TYPE_SMS -> CreateType.TYPE_SMS
                    else -> CreateType.TYPE_TEXT
                }
                CreatorActivity.start(requireActivity(), type)
            }
            onClick(R.id.item_extra) {
                // This when has no else, so a new ExtraType entry will not compile until it is
                // mapped here.
                val type = when (getModel<ExtraType>()) {
                    ExtraType.FACEBOOK -> CreateType.TYPE_FACEBOOK
                    ExtraType.INSTAGRAM -> CreateType.TYPE_INSTAGRAM
                    ExtraType.TWITTER -> CreateType.TYPE_TWITTER
                    ExtraType.WHATSAPP -> CreateType.TYPE_WHATSAPP
                    ExtraType.YOUTUBE -> CreateType.TYPE_YOUTUBE
                    ExtraType.PLAY_STORE -> CreateType.TYPE_PLAY_STORE
                    ExtraType.PAYPAL -> CreateType.TYPE_PAYPAL
                }
                CreatorActivity.start(requireActivity(), type)
            }

            onBind {
                when (itemViewType) {
                    R.layout.view_item_create_qrcode_extra -> {
                        val item = getModel<ExtraType>()
                        // The view binding is rebuilt from itemView on every bind.
                        val binding = ViewItemCreateQrcodeExtraBinding.bind(itemView)
                        binding.ivIcon.setImageResource(item.icon)
                        binding.tvTitle.setText(item.title)
                    }

                    R.layout.view_item_create_qrcode_type -> {
                        val item = getModel<ScanType>()
                        val binding = ViewItemCreateQrcodeTypeBinding.bind(itemView)
                        binding.ivIcon.setImageResource(item.icon)
                        binding.tvTitle.setText(item.title)
                    }
                }
            }
        }

        // Any is needed because the list mixes ScanType and ExtraType models.
        val data = mutableListOf<Any>()
            .apply {
                addAll(qrcodeTypeList)
                addAll(qrcodeExtraList)
            }

        gridAdapter.models = data
    }

}
