/*
 * Runs the favorites database work behind a screen. Each method starts a coroutine in
 * viewModelScope on the IO dispatcher and gets the favorite DAO from the app-wide database. It
 * runs one query, then switches to the main dispatcher to call the caller's callback. No state is
 * kept between calls. If the ViewModel is cleared first, the scope is cancelled and the callback
 * may never run.
 */
package com.calrelin.scanner.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.calrelin.scanner.db.DatabaseHelper
import com.calrelin.scanner.db.ScanFavoriteItem
import com.pelvalor.basic.mvvm.viewmodel.BaseViewModel
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AppContext
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class ScanFavoriteViewModel @Inject constructor() : BaseViewModel() {

    val gDebug = Logger.createLogger("ScanFavoriteViewModel")

    /**
     * Hands over the whole list the DAO returns, and calls the callback on the main thread so it
     * can update views directly.
     */
    fun getAllFavorite(callback: (List<ScanFavoriteItem>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val dao = DatabaseHelper.getDatabase(context).favoriteDao()
            val list = dao.getAllScanFavoriteItem()
            withContext(Dispatchers.Main) {
                callback(list)
            }
        }
    }

    fun deleteAllFavorite(finish: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val dao = DatabaseHelper.getDatabase(context).favoriteDao()
            dao.deleteAllScanFavoriteItem()
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    fun deleteTargetFavorite(scanFavoriteItem: ScanFavoriteItem, finish: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val dao = DatabaseHelper.getDatabase(context).favoriteDao()
            dao.deleteScanFavoriteItem(scanFavoriteItem)
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    /**
     * Sets the label on the caller's own item object before writing it, so the caller's reference
     * shows the new label even if the update then fails.
     */
    fun updateTargetFavorite(scanFavoriteItem: ScanFavoriteItem, label: String, finish: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val dao = DatabaseHelper.getDatabase(context).favoriteDao()
            scanFavoriteItem.mScanResultItem.mLabel = label
            dao.updateScanFavoriteItem(scanFavoriteItem)
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }
}
