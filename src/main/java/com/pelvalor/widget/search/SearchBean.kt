/*
 * Holds one nullable search history text, read and written through getContent and setContent.
 */
package com.pelvalor.widget.search

/**
 * One search history entry.
 */
class SearchBean {
    private var mContent: String? = null

    fun getContent(): String? = mContent

    fun setContent(content: String?) {
        mContent = content
    }
}
