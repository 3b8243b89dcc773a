/*
 * Tests the favorites list screen under Robolectric, using ScanListScreens helpers. scan stores
 * history rows and, with favourite = true, also stars them. open starts FavoritesActivity and
 * waits for its list, and choose and answer drive a row's menu and the dialog that follows. Each
 * test starts from empty tables and compares what the rows show with what the favorite DAO holds,
 * waiting for updates before asserting. Deleting favorites is also checked to leave the history
 * table untouched.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.view.View
import com.calrelin.scanner.R
import com.pelvalor.ad.core.AdsCore
import com.calrelin.scanner.ui.activity.ScanListScreens.answer
import com.calrelin.scanner.ui.activity.ScanListScreens.choose
import com.calrelin.scanner.ui.activity.ScanListScreens.db
import com.calrelin.scanner.ui.activity.ScanListScreens.open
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
class FavoritesActivityTest {

    @Before
    fun emptyTables() = ScanListScreens.emptyTables()

    private fun open() = open(FavoritesActivity::class.java) { it.mViewBinding.rvFavorite }

    /**
     * Texts of the rows on screen, compared against the labels the DAO returns.
     */
    private fun FavoritesActivity.rows() = rowTexts(mViewBinding.rvFavorite)

    private fun stored() = runBlocking { db.favoriteDao().getAllScanFavoriteItem() }

    @Test
    fun listsEveryFavouriteInTheDaosOrder() {
        scan("not starred")
        scan("starred one", "https://starred.example", favourite = true)
        val screen = open()
        // The two starred scans appear, and the unstarred one does not, in the order the DAO
        // returns them.
        assertEquals(stored().map { it.mScanResultItem.mLabel }, screen.rows())
        assertEquals(2, screen.rows().size)
    }

    @Test
    fun deleteRemovesTheRowOnlyAfterConfirmingDownToTheLastOne() {
        scan("a", "b", favourite = true)
        val screen = open()
        val list = screen.mViewBinding.rvFavorite
        choose(screen, list, 1, R.string.delete)
        // Cancelling the dialog leaves both favorites stored.
        answer(screen, confirm = false)
        assertEquals(2, stored().size)
        choose(screen, list, 1, R.string.delete)
        answer(screen)
        waitFor("row gone") { screen.rows() == listOf("a") }
        assertEquals(screen.getString(R.string.msg_delete_favorite_success), ShadowToast.getTextOfLatestToast())
        choose(screen, list, 0, R.string.delete)
        answer(screen)
        waitFor("list empty") { list.adapter!!.itemCount == 0 }
        assertTrue(stored().isEmpty())
        // Both history rows remain, because deleting favorites does not remove the scans
        // themselves.
        assertEquals(2, runBlocking { db.historyDao().getAllScanHistoryItem() }.size)
    }

    @Test
    fun shareSendsTheFavouriteAsText() {
        scan("shared fav", favourite = true)
        val screen = open()
        choose(screen, screen.mViewBinding.rvFavorite, 0, R.string.share)
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the localized text-type word, a colon and the favourite's content.
        assertEquals("${screen.getString(R.string.text)}:shared fav", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun editStoresTheNewLabelAndAnEmptyFieldKeepsIt() {
        scan("fav label", favourite = true)
        val screen = open()
        val list = screen.mViewBinding.rvFavorite
        choose(screen, list, 0, R.string.edit)
        answer(screen, typed = "Work")
        waitFor("label stored") { stored().single().mScanResultItem.mLabel == "Work" }
        waitFor("label shown") { screen.rows() == listOf("Work") }
        choose(screen, list, 0, R.string.edit)
        // An empty entry is ignored; settle lets any pending update run before the test checks
        // that the label is still Work.
        answer(screen, typed = "")
        settle()
        assertEquals("Work", stored().single().mScanResultItem.mLabel)
        assertEquals(listOf("Work"), screen.rows())
    }

    @Test
    fun createOpensTheGeneratorWithTheRawValue() {
        scan("fav code", favourite = true)
        val screen = open()
        choose(screen, screen.mViewBinding.rvFavorite, 0, R.string.create)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(GeneratorActivity::class.java.name, started.component!!.className)
        // The generator receives the raw value as KEY_CONTENT.
        assertEquals("fav code", started.getStringExtra(GeneratorActivity.KEY_CONTENT))
    }

    @Test
    fun clearAllEmptiesTheListAfterConfirming() {
        scan("x", "y", favourite = true)
        val screen = open()
        // item_delete is the clear-all action, which removes every favorite once confirmed.
        screen.findViewById<View>(R.id.item_delete).performClick()
        answer(screen)
        waitFor("list empty") { screen.mViewBinding.rvFavorite.adapter!!.itemCount == 0 }
        assertTrue(stored().isEmpty())
    }

    @Test
    fun showsTheBottomNativeAd() {
        val screen = open()
        val container = screen.mViewBinding.nativeAdContainer
        // Ad loading is started explicitly before the test waits for the container to become
        // visible and fill.
        AdsCore.startLoading(screen) // as the landing screen's consent check does
        waitFor("ad shown") { container.visibility == View.VISIBLE && container.childCount > 0 }
    }
}
