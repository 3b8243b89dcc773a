// Stand-in for com.drake.statelayout (StateLayout, not served here): a FrameLayout that shows its content (the
// children it was inflated with), a loading layout or an error layout; the state layouts come from StateConfig.
package com.drake.statelayout

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val contentViews = ArrayList<View>()
    private var loadingView: View? = null
    private var errorView: View? = null
    private var errorBlock: (View.() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) contentViews.add(getChildAt(i))
    }

    /** [block] runs on the error view each time it is shown. */
    fun onError(block: View.() -> Unit) {
        errorBlock = block
    }

    fun showLoading() {
        val view = loadingView ?: inflateState(StateConfig.loadingLayout, "loadingLayout").also { loadingView = it }
        show(listOf(view))
    }

    fun showError() {
        val view = errorView ?: inflateState(StateConfig.errorLayout, "errorLayout").also { errorView = it }
        show(listOf(view))
        errorBlock?.invoke(view)
    }

    fun showContent() {
        show(contentViews)
    }

    private fun inflateState(layout: Int, name: String): View {
        if (layout == View.NO_ID) throw Resources.NotFoundException("No StateLayout $name is set (StateConfig.$name)")
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        addView(view)
        return view
    }

    private fun show(visible: List<View>) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child in visible) View.VISIBLE else View.GONE
        }
    }
}
