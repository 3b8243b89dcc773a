package com.pelvalor.basic.base.activity

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.pelvalor.basic.mvvm.viewmodel.BaseViewModel

/**
 * A BaseActivity that also holds the view model its subclass hands in.
 */
abstract class BaseVmVbActivity<VB : ViewBinding, VM : BaseViewModel>(
    inflate: (LayoutInflater) -> VB,
    val mViewModel: VM
) : BaseActivity<VB>(inflate)
