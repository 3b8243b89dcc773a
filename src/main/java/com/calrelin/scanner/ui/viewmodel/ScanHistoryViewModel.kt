/*
 * Gives the scan history screen asynchronous access to stored scan history and favorites through
 * the DAOs from DatabaseHelper. Every method launches in viewModelScope on Dispatchers.IO, does
 * its database work there, then reports back through a callback the caller supplies. The read,
 * delete and update methods switch to Dispatchers.Main before calling back. If the ViewModel is
 * cleared first, the coroutine is cancelled and the callback may never run. No state is kept
 * between calls; each call fetches the database again.
 */
package com.calrelin.scanner.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.calrelin.scanner.db.DatabaseHelper
import com.calrelin.scanner.db.ScanFavoriteItem
import com.calrelin.scanner.db.ScanHistoryItem
import com.pelvalor.basic.mvvm.viewmodel.BaseViewModel
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AppContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ScanHistoryViewModel @Inject constructor() : BaseViewModel() {

    val gDebug = Logger.createLogger("ScanHistoryViewModel")

    fun getAllHistory(callback: (List<ScanHistoryItem>/*history*/, List<ScanFavoriteItem>/*favorites*/) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            // History and favorites are read one after the other, not in one transaction, so a
            // write that lands between the two reads can leave the lists out of step.
            val historyItems = DatabaseHelper.getDatabase(context)
                .historyDao().getAllScanHistoryItem()
            val favoriteItems = DatabaseHelper.getDatabase(context)
                .favoriteDao().getAllScanFavoriteItem()
            withContext(Dispatchers.Main) {
                callback(historyItems, favoriteItems)
            }
        }
    }

    fun deleteAllHistory(finish: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            DatabaseHelper.getDatabase(context)
                .historyDao().deleteAllScanHistoryItem()

            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    fun deleteTargetHistory(
        scanHistoryItem: ScanHistoryItem,
        finish: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            DatabaseHelper.getDatabase(context)
                .historyDao().deleteScanHistoryItem(scanHistoryItem)

            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    fun updateTargetHistory(scanHistoryItem: ScanHistoryItem, label: String, finish: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val historyDao = DatabaseHelper.getDatabase(context).historyDao()

            // The label is set on the caller's own object before the update, so the caller sees
            // the new label even if the update throws.
            scanHistoryItem.mScanResultItem.mLabel = label
            historyDao.updateScanHistoryItem(scanHistoryItem)

            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    // Toggles the favorite state of the item; the callback gets true when it was added
    fun queryAndOperateFavorite(
        historyItem: ScanHistoryItem,
        callback: (Boolean/*isFavorite*/, ScanFavoriteItem) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val favoriteDao = DatabaseHelper.getDatabase(context).favoriteDao()

            // Favorites are matched by raw value, so two history items with the same raw value
            // toggle the same favorite.
            val alreadyInFavorites =
                favoriteDao.getScanFavoriteItemByRawValue(historyItem.mRawValue)
            if (alreadyInFavorites != null) {
                favoriteDao.deleteScanFavoriteItem(alreadyInFavorites)
                // This callback, like the one in the else branch, is called on the IO dispatcher
                // rather than on Main.
                callback(false, alreadyInFavorites)
            } else {
                val favoriteItem = ScanFavoriteItem(
                    historyItem.mScanType,
                    historyItem.mFormat,
                    historyItem.mRawValue,
                    historyItem.mScanResultItem
                )
                favoriteDao.insertScanFavoriteItem(favoriteItem)
                callback(true, favoriteItem)
            }
        }
    }
}
