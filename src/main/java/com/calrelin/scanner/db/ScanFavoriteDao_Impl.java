/*
 * Implements the scan_favorite data access contract on a Room database: write methods bind
 * ScanFavoriteItem fields into prepared SQL, and read methods map cursor rows back into
 * ScanFavoriteItem objects. Both enum columns are stored as their constant names through the four
 * private switch helpers, and the scan result travels as a string through one shared
 * ScanResultConverter. Each write runs in its own transaction through CoroutinesRoom.execute and
 * suspends the caller; the one-shot reads run without a transaction and carry a cancellation
 * signal. The Flow read re-queries whenever scan_favorite changes, and delete and update find
 * their row by mRawValue.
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

public final class ScanFavoriteDao_Impl implements ScanFavoriteDao {
  /**
   * Shared by every adapter, prepared statement and query below; all work goes through this one
   * database instance.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it prepares the INSERT OR REPLACE
   * statement and fills it through bind.
   */
  public final EntityInsertionAdapter<ScanFavoriteItem> __insertionAdapterOfScanFavoriteItem;

  /**
   * Deletes one row per entity, matching on mRawValue only; the other fields of the passed item
   * play no part.
   */
  public final EntityDeletionOrUpdateAdapter<ScanFavoriteItem> __deletionAdapterOfScanFavoriteItem;

  /**
   * Rewrites every column of the row whose mRawValue equals the entity's mRawValue.
   */
  public final EntityDeletionOrUpdateAdapter<ScanFavoriteItem> __updateAdapterOfScanFavoriteItem;

  /**
   * Pooled statement with no parameters, acquired and released around each delete-all call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllScanFavoriteItem;

  /**
   * One instance serves both directions: scanResultToString when binding writes and
   * stringToScanResult when reading rows.
   */
  public final ScanResultConverter __scanResultConverter = new ScanResultConverter();

  /**
   * All four statements are only described here; each adapter or shared statement prepares its SQL
   * from createQuery when it is first used.
   */
  public ScanFavoriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanFavoriteItem = new EntityInsertionAdapter<ScanFavoriteItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that when the new row conflicts with an existing row on a unique
        // constraint, the old row is removed and the new one stored, so inserting an item twice
        // leaves one row instead of failing.
        return "INSERT OR REPLACE INTO `scan_favorite` (`mScanType`,`mFormat`,`mRawValue`,`mScanResultItem`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanFavoriteItem entity) {
        // Placeholders are numbered from 1 in column order; for example a URL scan in a QR code
        // binds "TYPE_URL" at 1 and "FORMAT_QR_CODE" at 2, both through the enum helpers, which
        // throw for a value they do not list.
        statement.bindString(1, __ScanType_enumToString(entity.getMScanType()));
        statement.bindString(2, __FormatType_enumToString(entity.getMFormat()));
        // A null raw value is stored as SQL NULL rather than passed to bindString.
        if (entity.getMRawValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMRawValue());
        }
        // The converter decides the stored text; when it returns null the column is set to NULL
        // instead.
        final String _tmp = __scanResultConverter.scanResultToString(entity.getMScanResultItem());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfScanFavoriteItem = new EntityDeletionOrUpdateAdapter<ScanFavoriteItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the raw value identifies the row, so deleting an item whose mRawValue is null binds
        // NULL, and since NULL = NULL is not true in SQL no row is removed.
        return "DELETE FROM `scan_favorite` WHERE `mRawValue` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanFavoriteItem entity) {
        // Placeholder 1 is the WHERE value, the only one this statement has.
        if (entity.getMRawValue() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMRawValue());
        }
      }
    };
    this.__updateAdapterOfScanFavoriteItem = new EntityDeletionOrUpdateAdapter<ScanFavoriteItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT stops this statement and undoes its changes if it breaks a constraint. The raw
        // value is both set at 3 and matched at 5, so an update cannot change an item's key: an
        // item with raw value "abc" only rewrites the row already holding "abc", and affects
        // nothing if there is none.
        return "UPDATE OR ABORT `scan_favorite` SET `mScanType` = ?,`mFormat` = ?,`mRawValue` = ?,`mScanResultItem` = ? WHERE `mRawValue` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanFavoriteItem entity) {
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
        // Placeholder 5 feeds the WHERE clause; it repeats the value bound at 3.
        if (entity.getMRawValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMRawValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAllScanFavoriteItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "delete from scan_favorite";
        return _query;
      }
    };
  }

  /**
   * Suspends until the row is written; the true flag tells CoroutinesRoom the block is a write
   * transaction, and the Unit result only signals completion.
   */
  @Override
  public Object insertScanFavoriteItem(final ScanFavoriteItem info,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and the endTransaction in finally
        // rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScanFavoriteItem.insert(info);
          // Must come after the insert and before endTransaction; without it the finally block
          // would roll the insert back even on success.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends until the delete transaction ends; handle runs the DELETE bound from this one item,
   * matched by its raw value.
   */
  @Override
  public Object deleteScanFavoriteItem(final ScanFavoriteItem info,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfScanFavoriteItem.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends until the update transaction ends; a missing row is not an error, handle simply
   * changes nothing.
   */
  @Override
  public Object updateScanFavoriteItem(final ScanFavoriteItem info,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfScanFavoriteItem.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes all favorites in one transaction and suspends until it commits.
   */
  @Override
  public Object deleteAllScanFavoriteItem(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction so the outer finally can hand it back
        // whether the delete succeeds, fails or is rolled back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScanFavoriteItem.acquire();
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
          // Returns the statement to the shared pool; skipping this would leave it held after the
          // call.
          __preparedStmtOfDeleteAllScanFavoriteItem.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the single row whose mRawValue equals rawValue, or null when none matches.
   */
  @Override
  public Object getScanFavoriteItemByRawValue(final String rawValue,
      final Continuation<? super ScanFavoriteItem> $completion) {
    final String _sql = "select * from scan_favorite where mRawValue=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and because mRawValue=NULL is never true in SQL the query then
    // finds nothing and the method returns null.
    if (rawValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rawValue);
    }
    // The signal lets the running query be cancelled when the calling coroutine is cancelled;
    // false marks the read as needing no transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScanFavoriteItem>() {
      @Override
      @Nullable
      public ScanFavoriteItem call() throws Exception {
        // Column positions are looked up by name once per query, so the order of columns returned
        // by select * does not matter; a missing column throws instead of reading the wrong field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          final ScanFavoriteItem _result;
          // Only the first row is turned into an item; an empty result gives null.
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
            final String _tmpScanResultString;
            if (!_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _tmpScanResultString = _cursor.getString(_cursorIndexOfMScanResultItem);
            } else {
              _tmpScanResultString = null;
            }
            // The converter receives null for a NULL column, so the item's scan result is whatever
            // stringToScanResult returns for null.
            final ScanResultItem _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_tmpScanResultString);
            _result = new ScanFavoriteItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on both the success and exception paths, closing the cursor and returning the
          // pooled query object; the query is not reused after this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up favorites by scan type but keeps just one: the query has no ORDER BY, so when several
   * rows share the type, which one comes first is up to SQLite.
   */
  @Override
  public Object getScanFavoriteItemByScanType(final ScanType scanType,
      final Continuation<? super ScanFavoriteItem> $completion) {
    final String _sql = "select * from scan_favorite where mScanType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The enum is turned into its stored name before binding, for example ScanType.TYPE_WIFI
    // becomes "TYPE_WIFI", matching what the insert adapter wrote.
    _statement.bindString(_argIndex, __ScanType_enumToString(scanType));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScanFavoriteItem>() {
      @Override
      @Nullable
      public ScanFavoriteItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          final ScanFavoriteItem _result;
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
            final String _tmpScanResultString;
            if (!_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _tmpScanResultString = _cursor.getString(_cursorIndexOfMScanResultItem);
            } else {
              _tmpScanResultString = null;
            }
            final ScanResultItem _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_tmpScanResultString);
            _result = new ScanFavoriteItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads the whole table into a list; an empty table yields an empty list, never null.
   */
  @Override
  public Object getAllScanFavoriteItem(final Continuation<? super List<ScanFavoriteItem>> $completion) {
    final String _sql = "select * from scan_favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScanFavoriteItem>>() {
      @Override
      @NonNull
      public List<ScanFavoriteItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          // The list is sized to the row count up front; moveToNext then visits rows from the
          // first, adding one item per row in cursor order.
          final List<ScanFavoriteItem> _result = new ArrayList<ScanFavoriteItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScanFavoriteItem _item;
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
            final String _tmpScanResultString;
            if (_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _tmpScanResultString = null;
            } else {
              _tmpScanResultString = _cursor.getString(_cursorIndexOfMScanResultItem);
            }
            final ScanResultItem _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_tmpScanResultString);
            _item = new ScanFavoriteItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow that emits the list of rows with this scan type and emits again when
   * scan_favorite is written through Room.
   */
  @Override
  public Flow<List<ScanFavoriteItem>> getAllScanFavoriteItemByScanTypeFlow(final ScanType scanType) {
    final String _sql = "select * from scan_favorite where mScanType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __ScanType_enumToString(scanType));
    // The table name array tells Room which writes should trigger a fresh run of the callable;
    // false means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scan_favorite"}, new Callable<List<ScanFavoriteItem>>() {
      @Override
      @NonNull
      public List<ScanFavoriteItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanType");
          final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
          final int _cursorIndexOfMRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mRawValue");
          final int _cursorIndexOfMScanResultItem = CursorUtil.getColumnIndexOrThrow(_cursor, "mScanResultItem");
          final List<ScanFavoriteItem> _result = new ArrayList<ScanFavoriteItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScanFavoriteItem _item;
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
            final String _tmpScanResultString;
            if (_cursor.isNull(_cursorIndexOfMScanResultItem)) {
              _tmpScanResultString = null;
            } else {
              _tmpScanResultString = _cursor.getString(_cursorIndexOfMScanResultItem);
            }
            final ScanResultItem _tmpMScanResultItem = __scanResultConverter.stringToScanResult(_tmpScanResultString);
            _item = new ScanFavoriteItem(_tmpMScanType,_tmpMFormat,_tmpMRawValue,_tmpMScanResultItem);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound so the next invalidation
          // can reuse it.
          _cursor.close();
        }
      }

      // The query is re-run on every table change, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converter classes to be supplied from outside; ScanResultConverter is created by
   * this class's own field initializer instead.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each ScanType constant to the exact text stored in mScanType; the text must match the
   * names in __ScanType_stringToEnum or stored rows cannot be read back.
   */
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
      // Reached for any ScanType constant not listed above, so writing such a value fails with
      // IllegalArgumentException instead of storing text the reader would reject.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Maps each FormatType constant to the text stored in mFormat, the counterpart of
   * __FormatType_stringToEnum.
   */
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

  /**
   * Turns stored mScanType text back into the enum; the match is exact and case-sensitive, so
   * "type_url" does not map to TYPE_URL.
   */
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
      // Any text outside the listed names, such as a name no longer in ScanType, makes the whole
      // read fail with IllegalArgumentException rather than skip the row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Turns stored mFormat text back into FormatType, using the same exact names
   * __FormatType_enumToString writes and throwing for any other text.
   */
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
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
