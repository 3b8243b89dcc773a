/*
 * Lets the user choose an image color in a dialog that cannot be dismissed by cancelling. It
 * starts from the color stored in ConfigHost. Each picker change updates a pending value and the
 * preview view. Confirm writes the pending value back, runs colorChange and closes the dialog.
 */
package com.calrelin.scanner.ui.dialog

import android.content.Context
import android.os.Bundle
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.DialogColorPickerBinding
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick

class ColorPickerDialog(
    context: Context,
    private val colorChange: () -> Unit
) : BaseDialog<DialogColorPickerBinding>(
    context,
    DialogColorPickerBinding::inflate
) {
    /**
     * Seeded from the stored color, so confirming without touching the picker writes back the same
     * value.
     */
    private var mCurrentSelectColor = ConfigHost.getImageColor(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close it, so the user must press confirm or cancel.
        setCancelable(false)
        initView()
    }

    fun initView() = with(getMViewBinding()) {
        viewSelectColor.setBackgroundColor(ConfigHost.getImageColor(context))
        colorPickerView.setOnColorChangeListener { color ->
            mCurrentSelectColor = color
            viewSelectColor.setBackgroundColor(color)
        }

        // The picked color is only saved when confirmed
        tvConfirm.singleClick {
            ConfigHost.setImageColor(context, mCurrentSelectColor)
            // Runs after the save, so anything the callback reads from ConfigHost already sees the
            // new color.
            colorChange.invoke()
            dismiss()
        }

        tvCancel.singleClick {
            dismiss()
        }
    }

}
