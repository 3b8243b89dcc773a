/*
 * Covers the search box and its saved history. SearchLayout is checked through its three
 * callbacks: text change, delete and search action. SearchList entries are read in two places.
 * SearchStore's JSON array keeps the oldest first, while the RecyclerView shows the newest first
 * after a forced measure and layout.
 */
package com.pelvalor.widget

import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvalor.widget.search.SearchLayout
import com.pelvalor.widget.search.SearchList
import com.pelvalor.widget.search.SearchStore
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetSearchTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun stored(): List<String> {
        // An empty stored string means no history and is read as an empty array.
        val array = JSONArray(SearchStore.getSearchHistory(context)!!.ifEmpty { "[]" })
        return (0 until array.length()).map { array.getJSONObject(it).getString("content") }
    }

    private fun shown(list: SearchList): List<String> {
        // Without measure and layout the RecyclerView creates no child views; 1920 px is tall
        // enough for the few items checked here.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rv = list.findViewById<RecyclerView>(R.id.rv_history)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
    }

    @Test
    fun searchBoxReportsTypingClearingAndSearching() {
        val layout = SearchLayout(context)
        val changed = mutableListOf<String>()
        val searched = mutableListOf<String>()
        var deleted = 0
        layout.setOnTextSearchListener({ changed.add(it) }, { deleted++ }, { searched.add(it) })
        val delete = layout.findViewById<View>(R.id.view_iv_delete)

        // setText fires the change listener with qr and shows the delete icon; clicking delete
        // then clears the text, which fires it again with an empty string.
        layout.getSearchEdit().setText("qr")
        assertEquals(View.VISIBLE, delete.visibility)
        layout.getSearchEdit().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        delete.performClick()
        assertEquals(listOf("qr", ""), changed)
        assertEquals(listOf("qr"), searched)
        assertEquals(1, deleted)
        assertEquals(View.GONE, delete.visibility)
    }

    @Test
    fun historyIsSavedNewestFirstAndTappable() {
        val list = SearchList(context)
        list.doSearchContent("a")
        list.doSearchContent("b")
        list.doSearchContent("a") // a repeat moves to the newest place
        assertEquals(listOf("b", "a"), stored())
        assertEquals(listOf("a", "b"), shown(list))
        val taps = mutableListOf<Pair<String, Int>>()
        list.setOnHistoryItemClickListener { name, id -> taps.add(name to id) }
        // Child 1 is the second row shown, b, and the id reported with it is 1, its position.
        list.findViewById<RecyclerView>(R.id.rv_history).getChildAt(1).performClick()
        assertEquals(listOf("b" to 1), taps)
        // a new list shows the saved history
        assertEquals(listOf("a", "b"), shown(SearchList(context)))
    }

    @Test
    fun historyKeepsTheNewestTwentyAndClears() {
        val list = SearchList(context)
        for (i in 1..21) list.doSearchContent("q$i")
        // 21 searches keep 20: q1, the oldest, is dropped.
        assertEquals((2..21).map { "q$it" }, stored())
        list.getHistoryClearTextView().performClick()
        assertEquals("", SearchStore.getSearchHistory(context))
        assertEquals(View.GONE, list.findViewById<View>(R.id.rv_history).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.fl_search_history_tag).visibility)
        // Checked after the clear, so an empty query that got saved would show up as a lone entry.
        list.doSearchContent("") // an empty search adds nothing
        assertEquals(emptyList<String>(), stored())
    }
}
