/*
 * Provides a base screen that builds its view binding through a constructor-supplied inflate
 * function, then applies the locale and the status bar before setting the content. The lifecycle
 * callbacks keep paused, stopped and destroyed flags up to date. Work requested while paused is
 * wrapped in an OnActivityResultParams entry and kept in a private queue, which onResume empties
 * and runs. showDialogFragmentSafely reads the pause flag to decide whether to show a dialog now
 * or queue it.
 */
package com.pelvalor.basic.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.pelvalor.utils.tool.CustomLocaleUtils

abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    /**
     * Assigned in onCreate, so reading it earlier, for example from initBeforeAddContent, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: VB

    // Kotlin subclasses read the binding through this call as well as through the property.
    @JvmName("requireViewBinding")
    fun getMViewBinding(): VB = mViewBinding

    var mIsDestroyed = false
    var mIsStopped = false
    /**
     * Set true in onPause and false in onResume, so it tells showDialogFragmentSafely whether to
     * queue the show.
     */
    var mIsPaused = false

    /**
     * Queued entries added by delayExecuteUntilResume; entries are run and removed in
     * onResume.
     */
    private val mOnActivityResultParamsList: MutableList<OnActivityResultParams> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the locale is applied before any view is inflated.
        CustomLocaleUtils.applyLocale(this)
        super.onCreate(savedInstanceState)
        // Subclass hook that runs before the status bar setup and before the binding is inflated.
        initBeforeAddContent()
        initStatusBar()
        mViewBinding = inflate.invoke(
            layoutInflater
        )
        setContentView(mViewBinding.root)
        mIsDestroyed = false
    }

    override fun onStart() {
        super.onStart()
        mIsStopped = false
    }

    override fun onResume() {
        super.onResume()
        mIsPaused = false
        // The list is copied and cleared before the loop, so a handler that queues new work adds
        // it to the empty list for the next resume. This also avoids changing the list during the
        // loop.
        val pendingParams = ArrayList(mOnActivityResultParamsList)
        mOnActivityResultParamsList.clear()
        for (params in pendingParams) {
            // Entries with no handler are dropped without running anything.
            params.delayedOnActivityResultHandler?.onActivityResult(
                params.requestCode,
                params.resultCode,
                params.data
            )
        }
    }

    override fun onPause() {
        // The flag is set before super.onPause, so calls made while pausing already see the
        // activity as paused.
        mIsPaused = true
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        mIsStopped = true
    }

    override fun onDestroy() {
        mIsDestroyed = true
        super.onDestroy()
    }

    open fun showDialogFragmentSafely(dialogFragment: DialogFragment, tag: String?) {
        // For example, a call after onPause finds mIsPaused true and queues the show, which then
        // runs in the next onResume.
        if (!mIsPaused) {
            dialogFragment.show(supportFragmentManager, tag)
        } else {
            delayExecuteUntilResume(Runnable {
                dialogFragment.show(
                    supportFragmentManager,
                    tag
                )
            })
        }
    }

    /**
     * Wraps the runnable as a handler whose -1 codes and null data are ignored, and queues it for
     * onResume.
     */
    open fun delayExecuteUntilResume(runnable: Runnable) {
        val onActivityResultParams = OnActivityResultParams()
        onActivityResultParams.requestCode = -1
        onActivityResultParams.resultCode = -1
        onActivityResultParams.data = null
        onActivityResultParams.delayedOnActivityResultHandler =
            object : DelayedOnActivityResultHandler {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    runnable.run()
                }
            }

        mOnActivityResultParamsList.add(onActivityResultParams)
    }

    /**
     * If no fragment has this tag, the lookup yields null and nothing is dismissed.
     */
    open fun dismissDialogFragmentSafely(tag: String?) {
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.let {
            dismissDialogFragmentSafely(it)
        }
    }

    open fun dismissDialogFragmentSafely(dialogFragment: DialogFragment) {
        // A detached fragment is skipped. Otherwise dismissAllowingStateLoss is used, so
        // dismissing after state is saved does not throw.
        if (dialogFragment.isDetached) {
            return
        }
        dialogFragment.dismissAllowingStateLoss()
    }

    /**
     * Returns the status bar colour resource, white by default.
     */
    @ColorRes
    open fun getCustomColor(): Int {
        return android.R.color.white
    }

    /**
     * Called from onCreate before setContentView, using the two overridable hooks for font shade
     * and colour.
     */
    private fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .statusBarColor(getCustomColor())
            .fitsSystemWindows(true).init()
    }

    open fun isDarkFont(): Boolean {
        return true
    }

    open fun initBeforeAddContent() {}


    interface DelayedOnActivityResultHandler {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    class OnActivityResultParams {
        var requestCode = -1
        var resultCode = -1
        var data: Intent? = null
        var delayedOnActivityResultHandler: DelayedOnActivityResultHandler? = null
    }
}
