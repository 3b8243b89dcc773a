/*
 * Shows a saved search history as a list of tags inside a FrameLayout, styled from XML attributes.
 * Construction reads the attributes into fields, inflates the layout, styles the clear button,
 * sets up the RecyclerView and its adapter, then loads and shows the stored history.
 * doSearchContent adds a query to the JSON array kept in SearchStore, capping it at
 * mHistoryListSize and moving repeats to the end. eachSearchHistory turns that array into the
 * adapter's list, newest first, and the clear button empties the stored value and hides the
 * history views.
 */
package com.pelvalor.widget.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelvalor.widget.R
import org.json.JSONArray
import org.json.JSONObject

class SearchList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 上下文
     */
    private var mContext: Context? = null
    /**
     * 搜索历史的是否 瀑布流/Grid
     */
    private var mHistoryFlexBoxOrGrid = false
    /**
     * 搜索历史最多保存的条数
     */
    private var mHistoryListSize = 20
    /**
     * 搜索历史的是否居中
     */
    private var mHistoryCenter = false
    /**
     * 搜索历史的 Grid 列数
     */
    private var mHistoryGridSpanCount = 2
    /**
     * 搜索历史的清除按钮是否显示图标
     */
    private var mVisibilityHistoryClear = false
    /**
     * 搜索历史的Tag的图标
     */
    private var mHistoryClearIcon: Drawable? = null
    /**
     * 搜索历史的Tag的文字
     */
    private var mHistoryClearText: String? = null
    /**
     * 搜索历史的Tag的文字尺寸
     */
    private var mHistoryClearSize = 0f
    /**
     * 搜索历史的Tag的文字颜色
     */
    private var mHistoryClearColor = 0
    /**
     * 搜索历史的Item的Padding
     */
    private var mHistoryPaddingLeft = 0f
    private var mHistoryPaddingTop = 0f
    private var mHistoryPaddingRight = 0f
    private var mHistoryPaddingBottom = 0f
    /**
     * 搜索历史的Item的Margin
     */
    private var mHistoryMarginTop = 0f
    /**
     * 搜索历史列表
     */
    private var mRvHistory: RecyclerView? = null
    private var mRlSearchHistoryTag: FrameLayout? = null
    /**
     * 搜索历史的Tag的清除的文字
     */
    private var mSearchHistoryClear: TextView? = null
    private var mSearchHistoryTag: TextView? = null
    /**
     * 搜索历史的适配器
     */
    private var mHistorySearchAdapter: SearchAdapter? = null

    /**
     * The property initializers above run first, so these attribute reads overwrite their
     * defaults; attributes must be read before init(), which uses them to style views and
     * configure the adapter.
     */
    init {
        initHistoryAttrs(attrs)
        init(context)
    }

    @SuppressLint("Recycle")
    private fun initHistoryAttrs(attrs: AttributeSet?) {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.SearchList)
        /**是否起用 GridView 或者 Flex 的瀑布流样式**/
        mHistoryFlexBoxOrGrid =
            obtainStyledAttributes.getBoolean(R.styleable.SearchList_is_history_flex_box_or_grid, false)
        /**搜索历史最多保存的条数**/
        mHistoryListSize = obtainStyledAttributes.getInt(R.styleable.SearchList_history_flex_box_count, 20)

        mHistoryCenter = obtainStyledAttributes.getBoolean(R.styleable.SearchList_is_history_center, false)

        mHistoryGridSpanCount = obtainStyledAttributes.getInt(R.styleable.SearchList_history_grid_span_count, 2)

        mVisibilityHistoryClear = obtainStyledAttributes
            .getBoolean(R.styleable.SearchList_is_visibility_history_clear, false)
        mHistoryClearIcon = obtainStyledAttributes
            .getDrawable(R.styleable.SearchList_history_clear_icon)
        mHistoryClearText = obtainStyledAttributes
            .getString(R.styleable.SearchList_history_clear_text)
        mHistoryClearSize = obtainStyledAttributes
            .getDimension(R.styleable.SearchList_history_clear_size, 0f)
        mHistoryClearColor = obtainStyledAttributes
            .getColor(R.styleable.SearchList_history_clear_color, 0)

        // getDimension returns pixels and the fallbacks are taken as pixels too, so an unset left
        // padding is 30 px whatever the screen density.
        mHistoryPaddingLeft = obtainStyledAttributes
            .getDimension(R.styleable.SearchList_history_padding_left, 30f)
        mHistoryPaddingTop = obtainStyledAttributes
            .getDimension(R.styleable.SearchList_history_padding_top, 10f)
        mHistoryPaddingRight = obtainStyledAttributes
            .getDimension(R.styleable.SearchList_history_padding_right, 30f)
        mHistoryPaddingBottom = obtainStyledAttributes
            .getDimension(R.styleable.SearchList_history_padding_bottom, 10f)
        mHistoryMarginTop = obtainStyledAttributes
            .getDimension(R.styleable.SearchList_history_item_margin_top, 30f)

        // The typed array is released only after every value has been copied into a field.
        obtainStyledAttributes.recycle()
    }

    private fun init(context: Context) {
        mContext = context
        val view = inflate(mContext, R.layout.view_search_list, null)
        mRvHistory = view.findViewById(R.id.rv_history)
        mRlSearchHistoryTag = view.findViewById(R.id.fl_search_history_tag)
        mSearchHistoryClear = view.findViewById(R.id.tv_search_history_clear)
        mSearchHistoryTag = view.findViewById(R.id.tv_search_history_tag)
        initSearchHistoryClear()
        initData()
        addView(view)
    }

    /**
     * 搜索历史的Tag的清除的文字
     */
    private fun initSearchHistoryClear() {
        mSearchHistoryClear?.let {
            // Clearing saves an empty string and hides both the tag row and the list.
            it.setOnClickListener {
                SearchStore.setSearchHistory(it.context, "")
                showOrHideHistoryLayout(View.GONE)
            }

            if (mVisibilityHistoryClear) {
                if (mHistoryClearIcon == null) {
                    // When the icon is enabled but no icon attribute was given, a built-in close
                    // icon is used.
                    mHistoryClearIcon = ContextCompat.getDrawable(mContext!!, R.drawable.ic_vector_search_close)
                }
                mHistoryClearIcon?.let { clearIcon ->
                    clearIcon.apply {
                        // setCompoundDrawables draws nothing for a drawable with empty bounds, so
                        // the icon is sized to its minimum width and height.
                        setBounds(0, 0, minimumWidth, minimumHeight)
                    }
                }
                it.setCompoundDrawables(mHistoryClearIcon, null, null, null)
                it.compoundDrawablePadding = 10
            }

            // Zero means the attribute was absent, so the layout's own size is kept; the value is
            // in pixels, hence COMPLEX_UNIT_PX.
            if (mHistoryClearSize != 0f) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHistoryClearSize)
            }
            // A color of 0 is treated as unset, so a fully transparent color cannot be applied
            // this way.
            if (mHistoryClearColor != 0) {
                it.setTextColor(mHistoryClearColor)
            }
            mHistoryClearText?.let { content ->
                it.text = content
            }
        }
    }

    private fun showOrHideHistoryLayout(visibility: Int) {
        mRlSearchHistoryTag?.visibility = visibility
        mRvHistory?.visibility = visibility
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // true picks a grid with mHistoryGridSpanCount columns; false picks a flexbox that wraps
        // tags by their width.
        if (mHistoryFlexBoxOrGrid) {
            mRvHistory?.layoutManager = GridLayoutManager(mContext, mHistoryGridSpanCount)
        } else {
            mRvHistory?.layoutManager = FlexboxLayoutManager(mContext)
        }

        // The adapter must exist before doSearchContent below, since eachSearchHistory hands its
        // list to it.
        mHistorySearchAdapter = SearchAdapter(mContext!!).also {
            mRvHistory?.adapter = it
        }
        mHistorySearchAdapter?.apply {
            setViewCenter(mHistoryCenter)
            setItemTopMargin(mHistoryMarginTop)
            setItemPadding(mHistoryPaddingLeft, mHistoryPaddingTop, mHistoryPaddingRight, mHistoryPaddingBottom)
        }

        setHistoryItemBg(R.drawable.shape_history_item_bg)

        // An empty query writes nothing; it only loads and shows what is already stored.
        doSearchContent("")
    }

    /**
     * 存入搜索历史的内容
     *
     * @param content 需要搜索的内容
     */
    fun doSearchContent(content: String) {
        // Read before any write, so the visibility check below sees the history as it was before
        // this call.
        val history = getSearchHistory(context)
        if (content.isNotEmpty()) {
            val jsonArray = JSONArray(if (history.isNullOrEmpty()) "[]" else history)
            val newObj = JSONObject()
            newObj.put("content", content)//搜索内容
            val isExists = (0 until jsonArray.length()).firstOrNull { index ->
                val header = jsonArray.getJSONObject(index)
                content == header.getString("content")
            }
            // A repeat is removed and re-added at the end, so it becomes newest without growing
            // the list; only a new entry can push out the oldest at index 0. With a cap of 3 and
            // stored [a, b, c], searching b gives [a, c, b] and searching d gives [b, c, d].
            if (isExists != null) {
                jsonArray.remove(isExists)
            } else if (jsonArray.length() >= mHistoryListSize) {
                jsonArray.remove(0)
            }
            jsonArray.put(newObj)
            SearchStore.setSearchHistory(context, jsonArray.toString())
        }
        // Re-read so the adapter shows what was just saved.
        getSearchHistory(context)?.let { eachSearchHistory(it) }
        // Shown when this call added something or history existed before; hiding is left to the
        // clear button.
        if (content.isNotEmpty() || history?.isEmpty() == false) {
            showOrHideHistoryLayout(View.VISIBLE)
        }
    }

    /**
     * 获取历史记录
     */
    private fun getSearchHistory(context: Context): String? = SearchStore.getSearchHistory(context)

    /**
     * 遍历历史记录
     */
    fun eachSearchHistory(history: String) {
        val list = mutableListOf<SearchBean>()
        // Empty text yields an empty list, which clears the adapter.
        if (history.isEmpty()) {
            list.clear()
        } else {
            // JSONArray and getString throw JSONException on malformed text or an entry without a
            // content field.
            val jsonArray = JSONArray(history)
            for (index in 0 until jsonArray.length()) {
                val header = jsonArray.getJSONObject(index)
                val info = SearchBean()
                info.setContent(header.getString("content"))//历史搜索记录内容
                // Inserting each at 0 reverses the stored order, so stored [a, b, c] shows as c,
                // b, a, newest first.
                list.add(0, info)
            }
        }
        mHistorySearchAdapter?.setList(list)
    }

    /**
     * 历史记录的Item的点击事件
     */
    fun setOnHistoryItemClickListener(click: (name: String, id: Int) -> (Unit)) {
        // Registered on the adapter created during construction, so it can be called any time
        // after it; the item position is passed as the id argument.
        mHistorySearchAdapter?.setOnItemClickListener { text, position -> click(text, position) }
    }

    /**
     * 设置 Item 的背景
     */
    fun setHistoryItemBg(drawableRes: Int) {
        // Called once in initData with the default background; a later call replaces it.
        mHistorySearchAdapter?.setItemBg(drawableRes)
    }

    /**
     * 获取清除的控件
     */
    fun getHistoryClearTextView() = mSearchHistoryClear!!

    /**
     * 获取标签控件
     */
    fun getHistoryTag() = mSearchHistoryTag
}
