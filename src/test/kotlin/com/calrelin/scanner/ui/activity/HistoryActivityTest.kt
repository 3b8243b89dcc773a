/*
 * Drives the history screen through Robolectric against the app's real database, with scans stored
 * beforehand by ScanListScreens.scan the way the result screen stores them. Each test empties both
 * tables first. It then opens the screen with open(), which waits until the list adapter has its
 * models. It acts on a row through the shared choose and answer helpers and checks both the rows
 * shown and what the history DAO returns. Background writes are awaited with waitFor, because the
 * list changes only after the screen's database work finishes.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.calrelin.scanner.R
import com.pelvalor.ad.core.AdsCore
import com.calrelin.scanner.ui.activity.ScanListScreens.answer
import com.calrelin.scanner.ui.activity.ScanListScreens.choose
import com.calrelin.scanner.ui.activity.ScanListScreens.db
import com.calrelin.scanner.ui.activity.ScanListScreens.open
import com.calrelin.scanner.ui.activity.ScanListScreens.row
import com.calrelin.scanner.ui.activity.ScanListScreens.rowTexts
import com.calrelin.scanner.ui.activity.ScanListScreens.scan
import com.calrelin.scanner.ui.activity.ScanListScreens.settle
import com.calrelin.scanner.ui.activity.ScanListScreens.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Before
    fun emptyTables() = ScanListScreens.emptyTables()

    /**
     * Returns only once the history list's adapter has its models, so rows() can read them
     * straight away.
     */
    private fun open() = open(HistoryActivity::class.java) { it.mViewBinding.rvHistory }

    /**
     * Lays the list out and reads each row's label text, in adapter order.
     */
    private fun HistoryActivity.rows() = rowTexts(mViewBinding.rvHistory)

    /**
     * Reads all history rows straight from the DAO, blocking the test thread; the DAO's order is
     * the reference the shown list is checked against.
     */
    private fun stored() = runBlocking { db.historyDao().getAllScanHistoryItem() }

    @Test
    fun listsEveryStoredScanInTheDaosOrder() {
        scan("first scan", "https://b.example", "third scan")
        val screen = open()
        // The expected order comes from the DAO, not from the order of the scan calls, so this
        // holds whatever sort the query applies.
        assertEquals(stored().map { it.mScanResultItem.mLabel }, screen.rows())
        assertEquals(3, screen.rows().size)
    }

    @Test
    fun rowShowsWhetherItsCodeIsAFavouriteAndTheStarTogglesIt() {
        scan("star me", favourite = true)
        val screen = open()
        val star = row(screen.mViewBinding.rvHistory, 0).findViewById<ImageView>(R.id.iv_scan_favorite)
        // The resource id the star's drawable was created from, or null while the star has no
        // drawable.
        fun shown() = star.drawable?.let { shadowOf(it).createdFromResId }
        // The code was stored as a favourite, so the first bind must already show the selected
        // star.
        waitFor("star selected") { shown() == R.drawable.ic_vector_result_favorite_selected }
        star.performClick()
        // A click removes the favourite row, and the star follows only after that write, so the
        // DAO is awaited before the icon.
        waitFor("favourite removed") { runBlocking { db.favoriteDao().getAllScanFavoriteItem() }.isEmpty() }
        waitFor("star cleared") { shown() == R.drawable.ic_vector_result_favorite_unselect }
        star.performClick()
        waitFor("favourite added") { runBlocking { db.favoriteDao().getScanFavoriteItemByRawValue("star me") } != null }
        waitFor("star selected again") { shown() == R.drawable.ic_vector_result_favorite_selected }
    }

    @Test
    fun deleteRemovesTheRowOnlyAfterConfirmingDownToTheLastOne() {
        scan("keep", "drop")
        val screen = open()
        val list = screen.mViewBinding.rvHistory
        choose(screen, list, 1, R.string.delete)
        // Cancelling the confirmation dialog must leave both rows stored.
        answer(screen, confirm = false)
        assertEquals(2, stored().size)
        choose(screen, list, 1, R.string.delete)
        answer(screen)
        waitFor("row gone") { screen.rows() == listOf("keep") }
        assertEquals(listOf("keep"), stored().map { it.mRawValue })
        assertEquals(screen.getString(R.string.msg_delete_history_success), ShadowToast.getTextOfLatestToast())
        // Deleting the last remaining row must leave an empty list rather than a stale row.
        choose(screen, list, 0, R.string.delete)
        answer(screen)
        waitFor("list empty") { list.adapter!!.itemCount == 0 }
        assertTrue(stored().isEmpty())
    }

    @Test
    fun shareSendsTheScanAsText() {
        scan("hello share")
        val screen = open()
        choose(screen, screen.mViewBinding.rvHistory, 0, R.string.share)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // The shared text is the localized "text" label, a colon and the raw value, e.g.
        // "<label>:hello share".
        assertEquals("${screen.getString(R.string.text)}:hello share", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun editStoresTheNewLabelAndAnEmptyFieldKeepsIt() {
        scan("old label")
        val screen = open()
        val list = screen.mViewBinding.rvHistory
        choose(screen, list, 0, R.string.edit)
        answer(screen, typed = "Shop")
        waitFor("label stored") { stored().single().mScanResultItem.mLabel == "Shop" }
        waitFor("label shown") { screen.rows() == listOf("Shop") }
        choose(screen, list, 0, R.string.edit)
        // The edit dialog shows the current label as the field's hint.
        assertEquals("Shop", screen.window.decorView.findViewById<EditText>(R.id.set_edit).hint)
        // An empty answer must keep the old label; since nothing changes, settle() only gives any
        // background write time to run before the checks.
        answer(screen, typed = "")
        settle()
        assertEquals("Shop", stored().single().mScanResultItem.mLabel)
        assertEquals(listOf("Shop"), screen.rows())
    }

    @Test
    fun createOpensTheGeneratorWithTheRawValue() {
        scan("make a code")
        val screen = open()
        choose(screen, screen.mViewBinding.rvHistory, 0, R.string.create)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(GeneratorActivity::class.java.name, started.component!!.className)
        assertEquals("make a code", started.getStringExtra(GeneratorActivity.KEY_CONTENT))
    }

    @Test
    fun clearAllEmptiesTheListAfterConfirming() {
        scan("one", "two")
        val screen = open()
        // The toolbar's delete item clears the whole history once the dialog is confirmed.
        screen.findViewById<View>(R.id.item_delete).performClick()
        answer(screen)
        waitFor("list empty") { screen.mViewBinding.rvHistory.adapter!!.itemCount == 0 }
        assertTrue(stored().isEmpty())
    }

    @Test
    fun showsTheBottomNativeAd() {
        val screen = open()
        val container = screen.mViewBinding.nativeAdContainer
        AdsCore.startLoading(screen) // as the landing screen's consent check does
        // The ad counts as shown only when its container is visible and holds at least one view.
        waitFor("ad shown") { container.visibility == View.VISIBLE && container.childCount > 0 }
    }
}
