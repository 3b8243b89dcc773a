/*
 * Saves and reads scan-history records in the `scan_history` table through Room, turning each
 * ScanHistoryItem into four columns and back. The constructor prepares insert, delete, update and
 * clear-table statements that bind an item's fields by position. The suspend write methods run
 * those statements inside a transaction via CoroutinesRoom.execute. The suspend read methods bind
 * arguments, walk a cursor and rebuild items, and the Flow method re-runs its query whenever the
 * table changes. Enums are stored as their constant names by the private mapping methods at the
 * end, and the result item is stored as whatever string the converter produces.
 */
package com.calrelin.scanner.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrelin.scanner.converters.ScanResultConverter;
import com.calrelin.scanner.entity.ScanResultItem;
import com.calrelin.scanner.model.FormatType;
import com.calrelin.scanner.model.ScanType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanHistoryDao_Impl implements ScanHistoryDao {
  // Database shared by every adapter and query; all transactions in this class begin and end on
  // it.
  private final RoomDatabase __db;

  // One converter instance serves both directions for the `mScanResultItem` column:
  // scanResultToString on writes, stringToScanResult on reads.
  private final ScanResultConverter __scanResultConverter = new ScanResultConverter();

  // Insert statement with OR REPLACE, so inserting an item that conflicts with an existing row
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<ScanHistoryItem> __insertionAdapterOfScanHistoryItem;

  // The delete and update adapters identify the target row by `mRawValue`, the only column in
  // their WHERE clauses.
  private final EntityDeletionOrUpdateAdapter<ScanHistoryItem> __deletionAdapterOfScanHistoryItem;

  private final EntityDeletionOrUpdateAdapter<ScanHistoryItem> __updateAdapterOfScanHistoryItem;

  // Clear-table statement that is acquired and released around each use so its compiled form can
  // be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScanHistoryItem;

  public ScanHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanHistoryItem = new EntityInsertionAdapter<ScanHistoryItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind indexes used below: 1 scan type, 2 format, 3 raw value,
        // 4 serialized result.
        return "INSERT OR REPLACE INTO `scan_history` (`mScanType`,`mFormat`,`mRawValue`,`mScanResultItem`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanHistoryItem entity) {
        // Enums are bound as their constant names; an unlisted constant makes the mapping throw
        // IllegalArgumentException, and a null enum makes its switch throw NullPointerException,
        // so the insert fails before running.
        statement.bindString(1, __ScanType_enumToString(entity.getMScanType()));
        statement.bindString(2, __FormatType_enumToString(entity.getMFormat()));
        // A null raw value is stored as SQL NULL rather than as text.
        if (entity.getMRawValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMRawValue());
        }
        // The converter's output may be null, in which case the column is stored as NULL.
        final String _tmp = __scanResultConverter.scanResultToString(entity.getMScanResultItem());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfScanHistoryItem = new EntityDeletionOrUpdateAdapter<ScanHistoryItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Removes the row whose raw value matches; if the item's raw value is null, `mRawValue =
        // NULL` is never true in SQL, so nothing is deleted.
        return "DELETE FROM `scan_history` WHERE `mRawValue` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanHistoryItem entity) {
        if (entity.getMRawValue() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMRawValue());
        }
      }
    };
    this.__updateAdapterOfScanHistoryItem = new EntityDeletionOrUpdateAdapter<ScanHistoryItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict abort the statement and raise an error. The row is
        // found by the item's own raw value, so an item with raw value "abc" rewrites the row
        // whose `mRawValue` is "abc", and if no such row exists nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `scan_history` SET `mScanType` = ?,`mFormat` = ?,`mRawValue` = ?,`mScanResultItem` = ? WHERE `mRawValue` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanHistoryItem entity) {
        statement.bindString(1, __ScanType_enumToString(entity.getMScanType()));
        statement.bindString(2, __FormatType_enumToString(entity.getMFormat()));
        if (entity.getMRawValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMRawValue());
        }
        final String _tmp = __scanResultConverter.scanResultToString(entity.getMScanResultItem());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Index 5 is the WHERE key; it repeats the raw value bound at index 3, so this update
        // cannot move a row to a new raw value.
        if (entity.getMRawValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMRawValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAllScanHistoryItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties the whole table in a single statement.
        final String _query = "delete from scan_history";
        return _query;
      }
    };
  }

  // Suspend insert: CoroutinesRoom.execute runs the callable off the caller's thread and resumes
  // the continuation with Unit when done.
  @Override
  public Object insertScanHistoryItem(final ScanHistoryItem info,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // rolls the transaction back, so a failed insert leaves no partial change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScanHistoryItem.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspend delete by raw value; zero matching rows is not an error, and the count from handle is
  // discarded.
  @Override
  public Object deleteScanHistoryItem(final ScanHistoryItem info,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same begin, mark-successful, end order as the insert, so an exception rolls back.
          __deletionAdapterOfScanHistoryItem.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspend update keyed on raw value; like delete, it ignores how many rows changed.
  @Override
  public Object updateScanHistoryItem(final ScanHistoryItem info,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count returned by handle is dropped, so callers cannot tell an updated row from a
          // missing one.
          __updateAdapterOfScanHistoryItem.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspend clear of every row in the table.
  @Override
  public Object deleteAllScanHistoryItem(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction and returned in the outer finally,
        // so it goes back for reuse even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScanHistoryItem.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllScanHistoryItem.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspend lookup by raw value; resumes with null when no row matches. A null argument binds
  // NULL, which the `=` comparison never matches, so it also yields null.
  @Override
  public Object getScanHistoryItemByRawValue(final String rawValue,
      final Continuation<? super ScanHistoryItem> continuation) {
    final String _sql = "select * from scan_history where mRawValue=?";
    // The query object is filled in before execution and released in the callable's finally, after
    // the cursor is closed; each call uses its own statement once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rawValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rawValue);
    }
    // The signal is passed to CoroutinesRoom.execute so that cancelling the coroutine can cancel
    // the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScanHistoryItem>() {
      @Override
      @Nullable
      public ScanHistoryItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws if the result lacks one of them.
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          final ScanHistoryItem _result;
          // Only the first row is read; an empty cursor produces null.
          if (_cursor.moveToFirst()) {
            final ScanType _tmpMScanType;
            // The stored name goes straight into the string-to-enum mapping; a text not listed
            // there throws IllegalArgumentException and fails the whole read, and a NULL column
            // makes the switch throw NullPointerException.
            _tmpMScanType = __ScanType_stringToEnum(_cursor.getString(_cursorIndexOfMScanType));
            final FormatType _tmpMFormat;
            _tmpMFormat = __FormatType_stringToEnum(_cursor.getString(_cursorIndexOfMFormat));
            final String _tmpMRawValue;
            if (_cursor.isNull(_cursorIndexOfMRawValue)) {
              _tmpMRawValue = null;
            } else {
              _tmpMRawValue = _cursor.getString(_cursorIndexOfMRawValue);
            }
            final String _value;
            if (_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _value = null;
            } else {
              _value = _cursor.getString(_cursorIndexOfMScanResultItem);
            }
            final ScanResultItem _tmpMScanResultItem;
            // The converter receives null when the column was NULL, so its behaviour on null
            // decides the item's result field.
            _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_value);
            _result = new ScanHistoryItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspend lookup of one item by scan type. The query has no ORDER BY, so when several rows share
  // a type, which one comes back depends on the cursor's first row.
  @Override
  public Object getScanHistoryItemByScanType(final ScanType scanType,
      final Continuation<? super ScanHistoryItem> continuation) {
    final String _sql = "select * from scan_history where mScanType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null scanType makes the enum switch throw NullPointerException here, before any query
    // runs.
    _statement.bindString(_argIndex, __ScanType_enumToString(scanType));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScanHistoryItem>() {
      @Override
      @Nullable
      public ScanHistoryItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          final ScanHistoryItem _result;
          if (_cursor.moveToFirst()) {
            final ScanType _tmpMScanType;
            _tmpMScanType = __ScanType_stringToEnum(_cursor.getString(_cursorIndexOfMScanType));
            final FormatType _tmpMFormat;
            _tmpMFormat = __FormatType_stringToEnum(_cursor.getString(_cursorIndexOfMFormat));
            final String _tmpMRawValue;
            if (_cursor.isNull(_cursorIndexOfMRawValue)) {
              _tmpMRawValue = null;
            } else {
              _tmpMRawValue = _cursor.getString(_cursorIndexOfMRawValue);
            }
            final String _value;
            if (_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _value = null;
            } else {
              _value = _cursor.getString(_cursorIndexOfMScanResultItem);
            }
            final ScanResultItem _tmpMScanResultItem;
            _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_value);
            _result = new ScanHistoryItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspend read of every row; an empty table gives an empty list, never null.
  @Override
  public Object getAllScanHistoryItem(
      final Continuation<? super List<ScanHistoryItem>> continuation) {
    final String _sql = "select * from scan_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScanHistoryItem>>() {
      @Override
      @NonNull
      public List<ScanHistoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          // The list is presized to the cursor's row count, since one item is added per row.
          final List<ScanHistoryItem> _result = new ArrayList<ScanHistoryItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScanHistoryItem _item;
            // Each row is mapped exactly as in the single-item lookups; one unreadable row throws
            // and no list is returned.
            final ScanType _tmpMScanType;
            _tmpMScanType = __ScanType_stringToEnum(_cursor.getString(_cursorIndexOfMScanType));
            final FormatType _tmpMFormat;
            _tmpMFormat = __FormatType_stringToEnum(_cursor.getString(_cursorIndexOfMFormat));
            final String _tmpMRawValue;
            if (_cursor.isNull(_cursorIndexOfMRawValue)) {
              _tmpMRawValue = null;
            } else {
              _tmpMRawValue = _cursor.getString(_cursorIndexOfMRawValue);
            }
            final String _value;
            if (_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _value = null;
            } else {
              _value = _cursor.getString(_cursorIndexOfMScanResultItem);
            }
            final ScanResultItem _tmpMScanResultItem;
            _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_value);
            _item = new ScanHistoryItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observable version of the scan-type query: createFlow watches `scan_history` and re-runs the
  // callable on each change, emitting a fresh list each time.
  @Override
  public Flow<List<ScanHistoryItem>> getAllScanHistoryItemByScanTypeFlow(final ScanType scanType) {
    final String _sql = "select * from scan_history where mScanType=?";
    // Bound once and reused for every re-run of the Flow, which is why the finally below closes
    // only the cursor and does not release the statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __ScanType_enumToString(scanType));
    // The table-name array decides which writes trigger a new emission; only changes to
    // `scan_history` do.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"scan_history"}, new Callable<List<ScanHistoryItem>>() {
      @Override
      @NonNull
      public List<ScanHistoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          final List<ScanHistoryItem> _result = new ArrayList<ScanHistoryItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScanHistoryItem _item;
            final ScanType _tmpMScanType;
            _tmpMScanType = __ScanType_stringToEnum(_cursor.getString(_cursorIndexOfMScanType));
            final FormatType _tmpMFormat;
            _tmpMFormat = __FormatType_stringToEnum(_cursor.getString(_cursorIndexOfMFormat));
            final String _tmpMRawValue;
            if (_cursor.isNull(_cursorIndexOfMRawValue)) {
              _tmpMRawValue = null;
            } else {
              _tmpMRawValue = _cursor.getString(_cursorIndexOfMRawValue);
            }
            final String _value;
            if (_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _value = null;
            } else {
              _value = _cursor.getString(_cursorIndexOfMScanResultItem);
            }
            final ScanResultItem _tmpMScanResultItem;
            _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_value);
            _item = new ScanHistoryItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is kept here because later emissions run the same callable again.
          _cursor.close();
        }
      }

      // Releases the query only when the callable object is finalized, after which no further
      // emission can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converter classes; the only converter used here is created directly in the
  // __scanResultConverter field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores a ScanType as its constant name, for example TYPE_URL becomes "TYPE_URL". Every name
  // here must have a matching case in __ScanType_stringToEnum, or rows written with it cannot be
  // read back.
  private String __ScanType_enumToString(@NonNull final ScanType _value) {
    switch (_value) {
      case TYPE_UNKNOWN: return "TYPE_UNKNOWN";
      case TYPE_CONTACT_INFO: return "TYPE_CONTACT_INFO";
      case TYPE_EMAIL: return "TYPE_EMAIL";
      case TYPE_ISBN: return "TYPE_ISBN";
      case TYPE_PHONE: return "TYPE_PHONE";
      case TYPE_PRODUCT: return "TYPE_PRODUCT";
      case TYPE_SMS: return "TYPE_SMS";
      case TYPE_TEXT: return "TYPE_TEXT";
      case TYPE_URL: return "TYPE_URL";
      case TYPE_WIFI: return "TYPE_WIFI";
      case TYPE_GEO: return "TYPE_GEO";
      case TYPE_CALENDAR_EVENT: return "TYPE_CALENDAR_EVENT";
      case TYPE_DRIVER_LICENSE: return "TYPE_DRIVER_LICENSE";
      // Reached only by a constant with no case above; writes and bound query arguments then fail
      // with IllegalArgumentException.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores a FormatType as its constant name, for example FORMAT_QR_CODE becomes "FORMAT_QR_CODE";
  // it must stay in step with __FormatType_stringToEnum.
  private String __FormatType_enumToString(@NonNull final FormatType _value) {
    switch (_value) {
      case FORMAT_UNKNOWN: return "FORMAT_UNKNOWN";
      case FORMAT_ALL_FORMATS: return "FORMAT_ALL_FORMATS";
      case FORMAT_CODE_128: return "FORMAT_CODE_128";
      case FORMAT_CODE_39: return "FORMAT_CODE_39";
      case FORMAT_CODE_93: return "FORMAT_CODE_93";
      case FORMAT_CODABAR: return "FORMAT_CODABAR";
      case FORMAT_DATA_MATRIX: return "FORMAT_DATA_MATRIX";
      case FORMAT_EAN_13: return "FORMAT_EAN_13";
      case FORMAT_EAN_8: return "FORMAT_EAN_8";
      case FORMAT_ITF: return "FORMAT_ITF";
      case FORMAT_QR_CODE: return "FORMAT_QR_CODE";
      case FORMAT_UPC_A: return "FORMAT_UPC_A";
      case FORMAT_UPC_E: return "FORMAT_UPC_E";
      case FORMAT_PDF417: return "FORMAT_PDF417";
      case FORMAT_AZTEC: return "FORMAT_AZTEC";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of __ScanType_enumToString. The comparison is exact and case-sensitive, so "type_url"
  // does not match "TYPE_URL" and throws.
  private ScanType __ScanType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "TYPE_UNKNOWN": return ScanType.TYPE_UNKNOWN;
      case "TYPE_CONTACT_INFO": return ScanType.TYPE_CONTACT_INFO;
      case "TYPE_EMAIL": return ScanType.TYPE_EMAIL;
      case "TYPE_ISBN": return ScanType.TYPE_ISBN;
      case "TYPE_PHONE": return ScanType.TYPE_PHONE;
      case "TYPE_PRODUCT": return ScanType.TYPE_PRODUCT;
      case "TYPE_SMS": return ScanType.TYPE_SMS;
      case "TYPE_TEXT": return ScanType.TYPE_TEXT;
      case "TYPE_URL": return ScanType.TYPE_URL;
      case "TYPE_WIFI": return ScanType.TYPE_WIFI;
      case "TYPE_GEO": return ScanType.TYPE_GEO;
      case "TYPE_CALENDAR_EVENT": return ScanType.TYPE_CALENDAR_EVENT;
      case "TYPE_DRIVER_LICENSE": return ScanType.TYPE_DRIVER_LICENSE;
      // A stored name with no case here makes the entire read fail, including every other row of a
      // list or Flow result.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reverse of __FormatType_enumToString, with the same exact, case-sensitive matching.
  private FormatType __FormatType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "FORMAT_UNKNOWN": return FormatType.FORMAT_UNKNOWN;
      case "FORMAT_ALL_FORMATS": return FormatType.FORMAT_ALL_FORMATS;
      case "FORMAT_CODE_128": return FormatType.FORMAT_CODE_128;
      case "FORMAT_CODE_39": return FormatType.FORMAT_CODE_39;
      case "FORMAT_CODE_93": return FormatType.FORMAT_CODE_93;
      case "FORMAT_CODABAR": return FormatType.FORMAT_CODABAR;
      case "FORMAT_DATA_MATRIX": return FormatType.FORMAT_DATA_MATRIX;
      case "FORMAT_EAN_13": return FormatType.FORMAT_EAN_13;
      case "FORMAT_EAN_8": return FormatType.FORMAT_EAN_8;
      case "FORMAT_ITF": return FormatType.FORMAT_ITF;
      case "FORMAT_QR_CODE": return FormatType.FORMAT_QR_CODE;
      case "FORMAT_UPC_A": return FormatType.FORMAT_UPC_A;
      case "FORMAT_UPC_E": return FormatType.FORMAT_UPC_E;
      case "FORMAT_PDF417": return FormatType.FORMAT_PDF417;
      case "FORMAT_AZTEC": return FormatType.FORMAT_AZTEC;
      // Any unmatched stored format name throws IllegalArgumentException while rebuilding the
      // item, so the read that reached it returns no result.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
