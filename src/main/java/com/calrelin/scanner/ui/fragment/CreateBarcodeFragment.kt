/*
 * Shows a three-column grid of barcode formats and, when one is tapped, opens the creator screen
 * for the matching create type. The fixed list in barcodeTypeList supplies the grid's models.
 * onBind labels each cell with the format's description. The click handler maps the tapped
 * FormatType to a CreateType before calling CreatorActivity.start.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentCreateBarcodeBinding
import com.calrelin.scanner.databinding.ViewItemCreateBarcodeTypeBinding
import com.calrelin.scanner.model.CreateType
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.ui.activity.CreatorActivity
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.pelvalor.basic.base.fragment.BaseFragment

class CreateBarcodeFragment :
    BaseFragment<FragmentCreateBarcodeBinding>(FragmentCreateBarcodeBinding::inflate) {
    /**
     * Insertion order is the display order in the grid, filled three per row, so EAN-13, EAN-8 and
     * UPC-E make up the first row.
     */
    val barcodeTypeList = mutableListOf<FormatType>().apply {
        add(FormatType.FORMAT_EAN_13)
        add(FormatType.FORMAT_EAN_8)
        add(FormatType.FORMAT_UPC_E)
        add(FormatType.FORMAT_UPC_A)
        add(FormatType.FORMAT_CODE_39)
        add(FormatType.FORMAT_CODE_93)
        add(FormatType.FORMAT_CODE_128)
        add(FormatType.FORMAT_ITF)
        add(FormatType.FORMAT_CODABAR)
        add(FormatType.FORMAT_PDF417)
        add(FormatType.FORMAT_DATA_MATRIX)
        add(FormatType.FORMAT_AZTEC)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.rvBarcode.grid(3).setup {
            addType<FormatType>(R.layout.view_item_create_barcode_type)
            onClick(R.id.item_type) {
                val formatType = getModel<FormatType>()
                // Each entry of barcodeTypeList has its own branch, so the fallback to TYPE_URL is
                // reached only by a FormatType outside that list.
                val createType = when (formatType) {
                    FormatType.FORMAT_EAN_13 -> CreateType.TYPE_EAN_13
                    FormatType.FORMAT_EAN_8 -> CreateType.TYPE_EAN_8
                    FormatType.FORMAT_UPC_E -> CreateType.TYPE_UPC_E
                    FormatType.FORMAT_UPC_A -> CreateType.TYPE_UPC_A
                    FormatType.FORMAT_CODE_39 -> CreateType.TYPE_CODE_39
                    FormatType.FORMAT_CODE_93 -> CreateType.TYPE_CODE_93
                    FormatType.FORMAT_CODE_128 -> CreateType.TYPE_CODE_128
                    FormatType.FORMAT_ITF -> CreateType.TYPE_ITF
                    FormatType.FORMAT_CODABAR -> CreateType.TYPE_CODABAR
                    FormatType.FORMAT_PDF417 -> CreateType.TYPE_PDF417
                    FormatType.FORMAT_DATA_MATRIX -> CreateType.TYPE_DATA_MATRIX
                    FormatType.FORMAT_AZTEC -> CreateType.TYPE_AZTEC
                    else -> CreateType.TYPE_URL
                }
                CreatorActivity.start(requireActivity(), createType)
            }
            onBind {
                val formatType = getModel<FormatType>()
                // The item binding is rebuilt from the recycled itemView on every bind rather than
                // kept on the holder.
                val viewBinding = ViewItemCreateBarcodeTypeBinding.bind(itemView)
                viewBinding.apply {
                    tvTitle.setText(formatType.description)
                }
            }
        }.models = ArrayList<FormatType>().apply {
            addAll(barcodeTypeList)
        }
    }
}
