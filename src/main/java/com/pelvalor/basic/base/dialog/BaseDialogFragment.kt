/*
 * Builds a dialog fragment that inflates its binding in onCreateView. In onStart it applies the
 * width, height and gravity from three overridable hooks to the dialog window and makes the window
 * background transparent.
 */
package com.pelvalor.basic.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

open class BaseDialogFragment<VB : ViewBinding>
constructor(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) : DialogFragment() {

    lateinit var mViewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mViewBinding = inflate.invoke(inflater, container, false)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // If the fragment has no dialog or window, params is null and the size and gravity steps
        // do nothing.
        val params = dialog?.window?.attributes
        params?.let {
            it.width = getWidth()
            it.height = getHeight()
            it.gravity = getGravity()
        }
        dialog?.window?.attributes = params
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Defaults to WRAP_CONTENT. Subclasses may return a pixel size or MATCH_PARENT instead.
     */
    open fun getWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

}
