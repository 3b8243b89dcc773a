/*
 * Declares Room operations on the scan_history table: one query is observed as a Flow and the rest
 * are suspend calls, so reads, writes and deletes run inside coroutines.
 */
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
 * Room DAO of the scan_history table, as ScanHistoryDao_Impl implements it; the Kotlin form of
 * ScanHistoryDao.java, whose Continuation methods room-compiler cannot read as suspend functions.
 */
@Dao
interface ScanHistoryDao {

    /**
     * Room re-runs this query and emits a new list whenever scan_history changes.
     */
    @Query("select * from scan_history where mScanType=:scanType")
    fun getAllScanHistoryItemByScanTypeFlow(scanType: ScanType): Flow<List<ScanHistoryItem>>

    /**
     * Several rows can share a type, yet only one comes back, the first the cursor reads; none
     * gives null.
     */
    @Query("select * from scan_history where mScanType=:scanType")
    suspend fun getScanHistoryItemByScanType(scanType: ScanType): ScanHistoryItem?

    @Query("select * from scan_history where mRawValue=:rawValue")
    suspend fun getScanHistoryItemByRawValue(rawValue: String): ScanHistoryItem?

    @Query("select * from scan_history")
    suspend fun getAllScanHistoryItem(): List<ScanHistoryItem>

    /**
     * REPLACE: a row clashing on a unique key is removed and the new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScanHistoryItem(scanHistoryItem: ScanHistoryItem)

    @Update
    suspend fun updateScanHistoryItem(scanHistoryItem: ScanHistoryItem)

    @Query("delete from scan_history")
    suspend fun deleteAllScanHistoryItem()

    @Delete
    suspend fun deleteScanHistoryItem(scanHistoryItem: ScanHistoryItem)
}
