/*
 * Builds a Material bottom sheet fragment with a view binding. In onViewCreated it finds the sheet
 * container in the dialog and gets its BottomSheetBehavior, then calls the subclass hooks initView
 * and initData. The BottomSheet style is set in onCreate. Dismiss and cancel events are passed on
 * to optional listeners after the base handling.
 */
package com.pelvalor.basic.base.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 顶级BottomSheetDialogFragment
 */
abstract class BottomSheetDialogFragment<VB : ViewBinding>
constructor(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    com.google.android.material.bottomsheet.BottomSheetDialogFragment(),
    View.OnClickListener {
    lateinit var mViewBinding: VB

    // Kotlin subclasses read the binding through this call as well as through the property.
    @JvmName("requireViewBinding")
    fun getMViewBinding(): VB = mViewBinding
    /**
     * Set in onViewCreated. Calling setBackgroundTransparent or reading behavior before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: FrameLayout
    lateinit var behavior: BottomSheetBehavior<FrameLayout>
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = inflate.invoke(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires the dialog to exist, because the !! operator throws if it is null, and expects
        // the Material design_bottom_sheet container inside it.
        rootView = dialog!!.findViewById(R.id.design_bottom_sheet)
        behavior = BottomSheetBehavior.from(rootView)
        // Any exception from initView or initData is logged and not rethrown, so the sheet stays
        // on screen even if setup is incomplete.
        try {
            initView()
            initData()
        } catch (e: Exception) {
            Log.e("Error", "Initializing failure", e)
        }
    }

    abstract fun initView()

    abstract fun initData()

    /**
     * 点击事件回调，继承的类需调用View.setOnClickListener(this)
     */
    override fun onClick(v: View) {}

    /**
     * setStyle is called in onCreate, before the dialog is created, so the BottomSheet style is
     * applied to the new dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置样式属性
        setStyle(DialogFragment.STYLE_NORMAL, com.pelvalor.basic.R.style.BottomSheet)
    }

    fun setBackgroundTransparent() {
        rootView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after super.onDismiss, and only if one has been assigned.
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialog)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The cancel listener also runs after the base handling, and only if it has been assigned.
        if (onCancelListener != null) {
            onCancelListener!!.onCancel(dialog)
        }
    }
}
