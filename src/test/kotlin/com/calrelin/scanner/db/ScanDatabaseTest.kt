/*
 * Exercises the scan database end to end under Robolectric. Two barcodes are stored the way the
 * result screen stores them. The history and favorite view models then read, relabel, star,
 * unstar, delete and clear those rows, and the test checks the results directly through the DAO.
 * The view models answer through callbacks, so each call goes through await, which waits on a
 * sentinel while idling the main looper. History inserts give no callback, so the test polls the
 * DAO until both rows appear. The steps depend on their order: the favorite copies the label
 * written just before it, and the last deletions need the rows left by earlier steps.
 */
package com.calrelin.scanner.db

import android.os.Looper
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import com.calrelin.scanner.ui.viewmodel.ScanFavoriteViewModel
import com.calrelin.scanner.ui.viewmodel.ScanHistoryViewModel
import com.calrelin.scanner.ui.viewmodel.ScanResultViewModel
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanDatabaseTest {
    /**
     * The Robolectric application, passed to DatabaseHelper for the shared database and to
     * getScanResultItem when building stored items.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The database is one per process, kept from earlier tests: start from empty tables. */
    @Before
    fun clearDatabase() = runBlocking(Dispatchers.IO) { DatabaseHelper.getDatabase(app).clearAllTables() }

    /** Starts a view-model call and waits for its callback, which comes on Main or IO. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // Holds NONE until the callback runs; a null marker would not do because a callback result
        // may itself be null.
        val result = AtomicReference<Any?>(NONE)
        call { result.set(it) }
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs callbacks posted to Main, and the short sleep gives IO
        // threads time to finish; after 10 s the check throws "no callback" instead of hanging.
        while (result.get() === NONE) {
            check(System.currentTimeMillis() < deadline) { "no callback" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    /**
     * Builds a Barcode from a ZXing Result that carries only text and format; the code below
     * relies on it to yield the URL and product scan types.
     */
    private fun barcode(text: String, format: BarcodeFormat) = Barcode(Result(text, null, null, format), null)

    @Test
    fun historyAndFavoritesAreStoredFoundUpdatedDeletedAndCleared() {
        val historyDao = DatabaseHelper.getDatabase(app).historyDao()
        // stored as the result screen stores a scan
        val result = ScanResultViewModel()
        // A URL in a QR code and an EAN-13 number give the two rows looked up below by TYPE_URL
        // and TYPE_PRODUCT.
        for (code in listOf(barcode("https://a.example", BarcodeFormat.QR_CODE), barcode("4006381333931", BarcodeFormat.EAN_13))) {
            val scanType = ScanType.parse(code.valueType)
            result.addToScanHistory(code, result.getScanResultItem(app, code, FormatType.parse(code.format), scanType))
        }
        val deadline = System.currentTimeMillis() + 10_000
        // addToScanHistory takes no callback, so the DAO is polled until both rows exist, failing
        // after 10 s.
        while (runBlocking { historyDao.getAllScanHistoryItem() }.size < 2) {
            check(System.currentTimeMillis() < deadline) { "history not stored" }
            Thread.sleep(5)
        }
        val url = runBlocking { historyDao.getScanHistoryItemByRawValue("https://a.example") }!!
        val product = runBlocking { historyDao.getScanHistoryItemByScanType(ScanType.TYPE_PRODUCT) }!!
        assertEquals(FormatType.FORMAT_QR_CODE to ScanType.TYPE_URL, url.mFormat to url.mScanType)
        assertEquals("4006381333931", product.mRawValue)
        val history = ScanHistoryViewModel()
        val favorites = ScanFavoriteViewModel()

        val (stored, noFavorites) = await<Pair<List<ScanHistoryItem>, List<ScanFavoriteItem>>> { done ->
            history.getAllHistory { h, f -> done(h to f) }
        }
        // Compared as sets so the order getAllHistory returns does not matter.
        assertEquals(setOf(url, product), stored.toSet())
        assertEquals(FormatType.FORMAT_EAN_13, stored.first { it == product }.mScanResultItem.mFormat)
        assertEquals("https://a.example", stored.first { it == url }.mScanResultItem.mLabel)
        assertTrue(noFavorites.isEmpty())

        // the label is written through the DAO and found again by raw value
        await<Unit> { done -> history.updateTargetHistory(url, "My link") { done(Unit) } }
        assertEquals("My link", runBlocking { historyDao.getScanHistoryItemByRawValue(url.mRawValue) }!!.mScanResultItem.mLabel)

        // the star toggles a favorite on and off by raw value
        assertTrue(await<Boolean> { done -> history.queryAndOperateFavorite(url) { added, _ -> done(added) } })
        assertTrue(await<Boolean> { done -> history.queryAndOperateFavorite(product) { added, _ -> done(added) } })
        assertEquals(false, await<Boolean> { done -> history.queryAndOperateFavorite(product) { added, _ -> done(added) } })
        val favorite = await<List<ScanFavoriteItem>> { done -> favorites.getAllFavorite(done) }.single()
        // The favorite carries the label set on the history item just before, not the raw value.
        assertEquals("My link", favorite.mScanResultItem.mLabel)

        await<Unit> { done -> favorites.updateTargetFavorite(favorite, "Shop") { done(Unit) } }
        assertEquals("Shop", await<List<ScanFavoriteItem>> { done -> favorites.getAllFavorite(done) }.single().mScanResultItem.mLabel)
        await<Unit> { done -> favorites.deleteTargetFavorite(favorite) { done(Unit) } }
        assertTrue(await<List<ScanFavoriteItem>> { done -> favorites.getAllFavorite(done) }.isEmpty())
        // After the only favorite is deleted, toggling url adds it again, so deleteAllFavorite
        // below has a row to clear.
        assertTrue(await<Boolean> { done -> history.queryAndOperateFavorite(url) { added, _ -> done(added) } })
        await<Unit> { done -> favorites.deleteAllFavorite { done(Unit) } }
        assertTrue(await<List<ScanFavoriteItem>> { done -> favorites.getAllFavorite(done) }.isEmpty())

        await<Unit> { done -> history.deleteTargetHistory(product) { done(Unit) } }
        assertNull(runBlocking { historyDao.getScanHistoryItemByRawValue(product.mRawValue) })
        await<Unit> { done -> history.deleteAllHistory { done(Unit) } }
        assertTrue(runBlocking { historyDao.getAllScanHistoryItem() }.isEmpty())
    }

    private companion object {
        /**
         * Sentinel compared by identity in await, distinct from any value a callback can pass.
         */
        val NONE = Any()
    }
}
