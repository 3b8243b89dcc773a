package com.calrelin.scanner.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calrelin.scanner.model.ScanType
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the scan_favorite table, as ScanFavoriteDao_Impl implements it. Favorites are keyed
 * on the raw value, so inserting one already stored replaces it.
 */
@Dao
interface ScanFavoriteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScanFavoriteItem(info: ScanFavoriteItem)

    /**
     * Delete and Update match the row by primary key only. An item whose key has no row changes
     * nothing, and Update never inserts.
     */
    @Delete
    suspend fun deleteScanFavoriteItem(info: ScanFavoriteItem)

    @Update
    suspend fun updateScanFavoriteItem(info: ScanFavoriteItem)

    /**
     * This removes every favorite of every scan type in one statement.
     */
    @Query("delete from scan_favorite")
    suspend fun deleteAllScanFavoriteItem()

    /** Null when no row has this raw value. */
    @Query("select * from scan_favorite where mRawValue=:rawValue")
    suspend fun getScanFavoriteItemByRawValue(rawValue: String): ScanFavoriteItem?

    /** The first row read of this scan type, or null when there is none. */
    @Query("select * from scan_favorite where mScanType=:scanType")
    suspend fun getScanFavoriteItemByScanType(scanType: ScanType): ScanFavoriteItem?

    @Query("select * from scan_favorite")
    suspend fun getAllScanFavoriteItem(): List<ScanFavoriteItem>

    /**
     * The Flow emits the current list, then re-queries on any change to scan_favorite, including
     * rows of other scan types.
     */
    @Query("select * from scan_favorite where mScanType=:scanType")
    fun getAllScanFavoriteItemByScanTypeFlow(scanType: ScanType): Flow<List<ScanFavoriteItem>>
}
