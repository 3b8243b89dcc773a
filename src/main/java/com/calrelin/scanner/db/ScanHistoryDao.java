/*
 * Declares the Room data-access interface for the scan_history table, whose implementation Room
 * generates. Methods taking a Continuation follow Kotlin's suspending calling form, so Kotlin
 * callers use them from a coroutine and receive the row, list or Unit directly.
 */
package com.calrelin.scanner.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calrelin.scanner.model.ScanType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ScanHistoryDao {


    /**
     * The Flow re-runs this query and emits a fresh list whenever scan_history changes, so
     * collectors stay current without polling.
     */
    @Query("select * from scan_history where mScanType=:scanType")
    @NotNull
    public abstract Flow<List<ScanHistoryItem>> getAllScanHistoryItemByScanTypeFlow(@NotNull ScanType scanType);


    /**
     * Several rows can share a scan type, but only one item comes back.
     */
    @Query("select * from scan_history where mScanType=:scanType")
    @Nullable
    public abstract Object getScanHistoryItemByScanType(@NotNull ScanType scanType, @NotNull Continuation<? super ScanHistoryItem> $completion);


    @Query("select * from scan_history where mRawValue=:rawValue")
    @Nullable
    public abstract Object getScanHistoryItemByRawValue(@NotNull String rawValue, @NotNull Continuation<? super ScanHistoryItem> $completion);

    @Query("select * from scan_history")
    @Nullable
    public abstract Object getAllScanHistoryItem(@NotNull Continuation<? super List<ScanHistoryItem>> $completion);

    /**
     * REPLACE turns a primary-key or unique conflict into delete-then-insert, so this also
     * overwrites an existing entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    public abstract Object insertScanHistoryItem(@NotNull ScanHistoryItem scanHistoryItem, @NotNull Continuation<? super Unit> $completion);


    /**
     * Rows are matched by primary key, and an item with no matching row changes nothing.
     */
    @Update
    @Nullable
    public abstract Object updateScanHistoryItem(@NotNull ScanHistoryItem scanHistoryItem, @NotNull Continuation<? super Unit> $completion);

    /**
     * Empties the whole table, unlike deleteScanHistoryItem, which removes only the row matching
     * the given item's key.
     */
    @Query("delete from scan_history")
    @Nullable
    public abstract Object deleteAllScanHistoryItem(@NotNull Continuation<? super Unit> $completion);

    @Delete
    @Nullable
    public abstract Object deleteScanHistoryItem(@NotNull ScanHistoryItem scanHistoryItem, @NotNull Continuation<? super Unit> $completion);

}
