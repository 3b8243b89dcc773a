/*
 * Shows SearchBean entries as text items in a RecyclerView, with the item style held in fields and
 * applied again on every bind. Each setter stores its value and calls notifyDataSetChanged so the
 * visible rows rebind with it. setList copies the given entries into the adapter's own list. The
 * click listener looks up the entry at the holder's current position at tap time, so it reports
 * the entry shown at that moment.
 */
package com.pelvalor.widget.search

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.pelvalor.widget.R

/**
 * Lists the search history entries as text items; a tap reports the entry and its position.
 */
class SearchAdapter(private val mContext: Context) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    /**
     * The adapter's own list, so later changes to the caller's list do not show until setList is
     * called again.
     */
    private val mList = mutableListOf<SearchBean>()
    private var mViewCenter = false
    private var mItemTopMargin = 0f
    /**
     * Padding values are used as pixels and truncated by toInt at bind time.
     */
    private var mPaddingLeft = 0f
    private var mPaddingTop = 0f
    private var mPaddingRight = 0f
    private var mPaddingBottom = 0f
    @DrawableRes
    private var mItemBg = 0
    private var mOnItemClickListener: ((text: String, position: Int) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_content)
    }

    fun setList(list: List<SearchBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun setViewCenter(center: Boolean) {
        mViewCenter = center
        notifyDataSetChanged()
    }

    fun setItemTopMargin(margin: Float) {
        mItemTopMargin = margin
        notifyDataSetChanged()
    }

    fun setItemPadding(left: Float, top: Float, right: Float, bottom: Float) {
        mPaddingLeft = left
        mPaddingTop = top
        mPaddingRight = right
        mPaddingBottom = bottom
        notifyDataSetChanged()
    }

    fun setItemBg(@DrawableRes drawableRes: Int) {
        mItemBg = drawableRes
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (text: String, position: Int) -> Unit) {
        mOnItemClickListener = listener
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_search_text, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null content is shown as an empty string, and a click reports it the same way.
        val content = mList[position].getContent().orEmpty()
        holder.tvContent.apply {
            text = content
            if (mItemBg != 0) setBackgroundResource(mItemBg)
            setPadding(mPaddingLeft.toInt(), mPaddingTop.toInt(), mPaddingRight.toInt(), mPaddingBottom.toInt())
            gravity = if (mViewCenter) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = mItemTopMargin.toInt()
                // Assigning layoutParams again makes the view lay out with the new top margin.
                // Items without margin params get no margin.
                layoutParams = it
            }
        }
        holder.itemView.setOnClickListener {
            // Read at click time rather than bind time. It is NO_POSITION while the item is being
            // removed or updates are pending, and such clicks are dropped.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener?.invoke(mList[adapterPosition].getContent().orEmpty(), adapterPosition)
            }
        }
    }
}
