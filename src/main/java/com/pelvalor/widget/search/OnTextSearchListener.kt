package com.pelvalor.widget.search

/**
 * Events of the SearchLayout box: text edited, text cleared with the delete icon, search key.
 */
interface OnTextSearchListener {
    fun textChanged(content: String)

    /**
     * Fired by the delete icon, so no text is passed.
     */
    fun textDelete()

    fun clickSearch(content: String)
}
