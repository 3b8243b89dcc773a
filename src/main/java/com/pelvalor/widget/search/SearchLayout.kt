/*
 * Builds a search box view that wraps a text field with a search icon on the left and a clear
 * button on the right, all styled from XML attributes. The init block reads every attribute into
 * fields first, then inflates the layout and applies them. Zero values mean "not set", so the
 * layout file's own sizes and colors stay in place. Text changes, the clear button and the
 * keyboard search action are all forwarded to one listener stored by setOnTextSearchListener;
 * events that happen before it is set are dropped.
 */
package com.pelvalor.widget.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.pelvalor.widget.R

class SearchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var mLayoutSearch: LinearLayoutCompat? = null
    private var mIvSearch: ImageView? = null
    private var mEtContent: EditText? = null
    private var mIvDelete: ImageView? = null

    private var mSearchIcon: Drawable? = null //搜索框左侧的小图标
    private var mSearchBg: Drawable? = null //搜索框背景
    private var mSearchTextCursorDrawable: Drawable? = null //搜索框 光标颜色
    private var mSearchIconWidth: Float = 0f //搜索框左侧的小图标 宽
    private var mSearchIconHeight: Float = 0f //搜索框左侧的小图标 高
    private var mSearchIconDelete: Drawable? = null //搜索框右侧 清除图标
    private var mSearchIconDeleteWidth: Float = 0f //搜索框右侧 清除图标 宽
    private var mSearchIconDeleteHeight: Float = 0f //搜索框右侧 清除图标 高
    private var mSearchIconLeft: Float = 0f //搜索框左侧的小图标 左边margin
    private var mSearchIconDeleteRight: Float = 0f //搜索框右侧 清除图标 右边margin
    private var mSearchHint: String? = null //搜索框提示语
    private var mSearchColor: Int = 0 //搜索颜色
    private var mSearchHintColor: Int = 0 //提示语颜色
    private var mSearchSize: Float = 0f //搜索文字大小

    /**
     * Stays null until setOnTextSearchListener is called, and every callback uses a safe call, so
     * early events go nowhere.
     */
    private var mOnTextSearchListener: OnTextSearchListener? = null


    init {
        // Every default below is 0, so an attribute left out of XML reads as 0 and create() skips
        // it.
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.SearchLayout)
        mSearchIcon = array.getDrawable(R.styleable.SearchLayout_search_icon)
        mSearchBg = array.getDrawable(R.styleable.SearchLayout_search_bg)
        mSearchTextCursorDrawable = array.getDrawable(R.styleable.SearchLayout_search_text_cursor)
        mSearchIconWidth = array.getDimension(R.styleable.SearchLayout_search_icon_width, 0f)
        mSearchIconHeight = array.getDimension(R.styleable.SearchLayout_search_icon_height, 0f)
        mSearchIconDelete = array.getDrawable(R.styleable.SearchLayout_search_icon_delete)
        mSearchIconDeleteWidth = array.getDimension(R.styleable.SearchLayout_search_icon_delete_width, 0f)
        mSearchIconDeleteHeight = array.getDimension(R.styleable.SearchLayout_search_icon_delete_height, 0f)
        mSearchIconLeft = array.getDimension(R.styleable.SearchLayout_search_icon_left, 0f)
        mSearchIconDeleteRight = array.getDimension(R.styleable.SearchLayout_search_icon_delete_right, 0f)
        mSearchHint = array.getString(R.styleable.SearchLayout_search_hint)
        mSearchColor = array.getColor(R.styleable.SearchLayout_search_color, 0)
        mSearchHintColor = array.getColor(R.styleable.SearchLayout_search_hint_color, 0)
        mSearchSize = array.getDimension(R.styleable.SearchLayout_search_size, 0f)
        // The TypedArray is recycled only after all reads, because it must not be touched once it
        // is returned to the pool.
        array.recycle()

        // This must run after the attribute reads, since create() applies the fields filled above.
        init(context)
    }

    /**
     * 初始化，主要获取view
     */
    private fun init(context: Context) {
        val view = inflate(context, R.layout.view_search_layout, this)
        mLayoutSearch = view.findViewById(R.id.layout_search)
        mIvSearch = view.findViewById(R.id.view_iv_search)
        mEtContent = view.findViewById(R.id.view_et_content)
        mIvDelete = view.findViewById(R.id.view_iv_delete)
        mIvDelete?.setOnClickListener {
            // Clearing the text fires the watcher first, so the listener gets textChanged("") and
            // the button is hidden before textDelete() runs.
            mEtContent?.setText("")
            mOnTextSearchListener?.textDelete()
        }

        create()
    }

    /**
     * 创建searchLayout
     */
    private fun create() {
        try {
            mEtContent?.apply {
                mSearchHint?.let { hint = it }
                // getDimension already returns pixels, so the size is set in px to avoid scaling
                // it a second time.
                if (mSearchSize != 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, mSearchSize)
                // A color attribute of exactly 0 (fully transparent) cannot be applied, because 0
                // is read as unset.
                if (mSearchColor != 0) setTextColor(mSearchColor)
                if (mSearchHintColor != 0) setHintTextColor(mSearchHintColor)
                // textCursorDrawable exists only from API 29, so older devices keep the default
                // cursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mSearchTextCursorDrawable?.let { textCursorDrawable = mSearchTextCursorDrawable }
                }
            }

            //搜索框左侧小图标
            mIvSearch?.apply {
                mSearchIcon?.let { setImageDrawable(mSearchIcon) }

                // The cast requires the icon's parent in the inflated layout to be a
                // LinearLayoutCompat. If it is not, the exception is caught below, and the
                // listeners and background later in this block are never set up.
                val layoutParams = getLayoutParams() as LinearLayoutCompat.LayoutParams
                // toInt() truncates, so a width of 24.7px becomes 24.
                if (mSearchIconWidth != 0f) layoutParams.width = mSearchIconWidth.toInt()
                if (mSearchIconHeight != 0f) layoutParams.height = mSearchIconHeight.toInt()
                if (mSearchIconLeft != 0f) layoutParams.leftMargin = mSearchIconLeft.toInt()
                setLayoutParams(layoutParams)
            }

            //搜索框右侧清除按钮
            mIvDelete?.apply {
                mSearchIconDelete?.let { setImageDrawable(mSearchIconDelete) }

                val layoutParams = getLayoutParams() as LinearLayoutCompat.LayoutParams
                if (mSearchIconDeleteWidth != 0f) layoutParams.width = mSearchIconDeleteWidth.toInt()
                if (mSearchIconDeleteHeight != 0f) layoutParams.height = mSearchIconDeleteHeight.toInt()
                if (mSearchIconDeleteRight != 0f) layoutParams.rightMargin = mSearchIconDeleteRight.toInt()
                setLayoutParams(layoutParams)
            }

            //搜索框文字改变监听
            mEtContent?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button is shown only while there is text, so typing "a" shows it
                    // and deleting the last character hides it again.
                    if (s.isNullOrEmpty()) {
                        mIvDelete?.visibility = View.GONE
                    } else {
                        mIvDelete?.visibility = View.VISIBLE
                    }
                    mOnTextSearchListener?.textChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {}
            })

            //搜索框 - 点击确认按钮  （软键盘）
            mEtContent?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action is consumed; returning false for other
                    // actions leaves them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mOnTextSearchListener?.clickSearch(v?.text.toString())
                        return true
                    }
                    return false
                }
            })

            //搜索框背景
            mSearchBg?.apply {
                // The background goes on the inner search row, not on this FrameLayout.
                mLayoutSearch?.background = mSearchBg
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取 EditText
     */
    fun getSearchEdit() = mEtContent!!

    /**
     * 设置 EditText
     */
    fun setSearchEdit(text: String) {
        // Setting text programmatically also triggers the watcher, so the listener's change
        // callback and the clear button's visibility react to it.
        mEtContent?.setText(text)
    }

    /**
     * 搜索框 监听
     */
    fun setOnTextSearchListener(change: (content: String) -> Unit, delete: () -> Unit, search: (content: String) -> Unit) {
        // Each call replaces the previous listener, and the three lambdas are wrapped in one
        // object.
        mOnTextSearchListener = object : OnTextSearchListener {
            override fun textChanged(content: String) {
                change.invoke(content)
            }

            override fun textDelete() {
                delete.invoke()
            }

            override fun clickSearch(content: String) {
                search.invoke(content)
            }
        }
    }
}
