/*
 * Works against the process-wide database from DatabaseHelper. emptyTables clears it, scan fills
 * it through ScanResultViewModel and waits until each write is visible, and waitFor and settle
 * pump the main looper while background work finishes. open, row and rowTexts start a list screen
 * and lay its RecyclerView out so that view holders exist. choose and answer drive a row's pop-up
 * menu and the dialog that may follow, both found under the activity's decor view.
 */
package com.calrelin.scanner.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrelin.scanner.R
import com.calrelin.scanner.db.DatabaseHelper
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import com.calrelin.scanner.ui.viewmodel.ScanResultViewModel
import com.drake.brv.BindingAdapter
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the history and favourites screen tests: data stored as a scan stores it, and the user's taps. */
object ScanListScreens {

    /**
     * A getter, so each use asks DatabaseHelper again for the application's database.
     */
    val db get() = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication())

    /** The database is one per process: each test starts from empty tables. */
    fun emptyTables() = runBlocking {
        db.historyDao().deleteAllScanHistoryItem()
        db.favoriteDao().deleteAllScanFavoriteItem()
    }

    fun waitFor(what: String, done: () -> Boolean) {
        // Checks the condition after each main-looper idle for up to 10 s of wall time, then fails
        // with "timed out: <what>". The 5 ms sleeps give background threads real time to finish
        // their writes.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out: $what" }
            Thread.sleep(5)
        }
    }

    /** Lets background work that leaves nothing to wait for run out. */
    fun settle() {
        // Runs the main looper over and over for 300 ms of wall time, for cases where no change
        // can be awaited.
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Stores each text as the result screen stores a fresh scan (history, and favourite when asked). */
    fun scan(vararg texts: String, favourite: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        val result = ScanResultViewModel()
        for (text in texts) {
            // A QR barcode built from a zxing Result, then parsed through the same FormatType and
            // ScanType mapping the screens use.
            val code = Barcode(Result(text, null, null, BarcodeFormat.QR_CODE), null)
            val item = result.getScanResultItem(app, code, FormatType.parse(code.format), ScanType.parse(code.valueType))
            result.addToScanHistory(code, item)
            // On a code that is not yet a favourite the toggle adds it; its callback is not needed
            // here.
            if (favourite) result.addOrRemoveFavorite(code, item) {}
            // Each write is awaited before the next text, so the texts are stored one at a time in
            // argument order.
            waitFor("$text stored") {
                runBlocking {
                    db.historyDao().getScanHistoryItemByRawValue(text) != null &&
                        (!favourite || db.favoriteDao().getScanFavoriteItemByRawValue(text) != null)
                }
            }
        }
    }

    fun <A : Activity> open(type: Class<A>, list: (A) -> RecyclerView): A {
        val screen = Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()
        // The models become non-null once the screen has loaded its rows, even when there are
        // none.
        waitFor("list shown") { (list(screen).adapter as BindingAdapter).models != null }
        return screen
    }

    fun rowTexts(list: RecyclerView): List<String> {
        // A fixed 1080 x 4000 layout gives a view holder to every row within that height; a row
        // below it would have none and the !! would fail.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_type_content).text.toString()
        }
    }

    fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun <V : View> find(root: View, type: Class<V>): V? {
        // Depth-first, returning the first view of the type.
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Opens a row's "more" menu and taps the entry with this text. */
    fun choose(screen: Activity, list: RecyclerView, position: Int, entry: Int) {
        row(list, position).findViewById<View>(R.id.iv_scan_more).performClick()
        var shown: ListView? = null
        // The menu is taken to be the first ListView under the decor view.
        waitFor("menu shown") { find(screen.window.decorView, ListView::class.java).also { shown = it } != null }
        val menu = shown!!
        // Matches the entry by its text; first() throws when no entry has it.
        val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == screen.getString(entry) }
        // Clicks through the list itself, with a view built for that index, so the menu's item
        // listener runs.
        menu.performItemClick(menu.adapter.getView(index, null, menu), index, menu.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types into the open dialog's field, if given, and taps its confirm (or cancel) button. */
    fun answer(screen: Activity, confirm: Boolean = true, typed: String? = null) {
        val decor = screen.window.decorView
        waitFor("dialog shown") { decor.findViewById<View>(R.id.tv_confirm) != null }
        // An empty string is still typed, which leaves the field empty.
        if (typed != null) decor.findViewById<EditText>(R.id.set_edit).setText(typed)
        decor.findViewById<View>(if (confirm) R.id.tv_confirm else R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
