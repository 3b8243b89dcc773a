// Stand-in for com.drake.brv (BRV, not served here): a RecyclerView adapter over a list of models whose item type
// is the layout registered for the model's class (addType), with onBind / onClick blocks run on a view holder.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> block giving the item layout (the view type); a later addType for a class replaces it. */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any?.(Int) -> Int>()

    private var bindBlock: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()

    /** The list shown; it is kept as given (not copied), so changes to it show after a notify call. */
    var models: List<Any?>? = null
        @JvmName("assignModels")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        @Suppress("UNCHECKED_CAST")
        typePool[M::class.java] = { position -> block(this as M, position) }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    /** Runs [block] when the view with one of these ids (the item root or a child) in an item is clicked. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (viewId in id) clickListeners[viewId] = block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        val modelClass = model?.javaClass
        val block = modelClass?.let { typePool[it] }
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No item type for model ${modelClass?.name}: addType<${modelClass?.simpleName}>(R.layout.item) first")
        return block(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        for ((viewId, block) in clickListeners) {
            itemView.findViewById<View>(viewId)?.setOnClickListener { block(holder, viewId) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models!![position]
        bindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var _data: Any? = null

        /** Position of this item's model in [models]. */
        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M
    }
}
