/*
 * Builds a plain dialog that inflates its binding in onCreate. On every start it resizes the
 * window: gravity comes from getGravity, width is set to the full screen width, and the decor view
 * gets zero padding and a transparent background.
 */
package com.pelvalor.basic.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

open class BaseDialog<VB : ViewBinding>(
    context: Context, private val inflate:
        (LayoutInflater) -> VB
) :
    Dialog(context) {
    lateinit var mViewBinding: VB

    // Kotlin subclasses read the binding through this call as well as through the property.
    @JvmName("requireViewBinding")
    fun getMViewBinding(): VB = mViewBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = inflate.invoke(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun onStart() {
        super.onStart()

        // If the dialog has no window, the layout step is skipped.
        window?.let {
            val params = it.attributes
            params.gravity = getGravity()
            // Uses the system display width in pixels, so on a 1080-pixel-wide screen the dialog
            // is 1080 pixels wide.
            params.width = Resources.getSystem().displayMetrics.widthPixels
            it.attributes = params

            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

}
