/*
 * A base fragment that builds its view from the binding inflate function a subclass passes in, and
 * returns the binding's root as the fragment's view.
 */
package com.pelvalor.basic.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Subclasses pass their binding's inflate function; mViewBinding is set in onCreateView.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned view to the container itself.
        mViewBinding = inflate.invoke(inflater, container, false)
        return mViewBinding.root
    }
}
