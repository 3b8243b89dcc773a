/*
 * Reads and writes the search history as one string under a single key of the search_history
 * store, with an empty string as the read fallback.
 */
package com.pelvalor.widget.search

import android.content.Context
import com.pelvalor.database.preferences.StoreProxy

object SearchStore : StoreProxy("search_history") {

    private const val KEY_SEARCH_HISTORY = "key_search_history"

    /**
     * 获取历史记录
     */
    fun getSearchHistory(context: Context): String? = getValue(context, KEY_SEARCH_HISTORY, "")

    /**
     * 存储搜索历史
     *
     * @param history 搜索的历史内容
     */
    fun setSearchHistory(context: Context, history: String) = setValue(context, KEY_SEARCH_HISTORY, history)
}
