/*
 * Implements TabDao on a RoomDatabase. Inserting a Tab, inserting a SubTag and deleting all tab
 * rows each run in a transaction of their own. getTabs reads every tab by its order column and
 * attaches the tags whose cid equals the tab id. It first registers one empty list per tab id in
 * an ArrayMap that the TabWithSubTags items also hold. loadSubTags then appends to those same
 * lists from the tags table, so the items see their tags without a second pass. The three helpers
 * built in the constructor carry the SQL and the binding for each write.
 */
package com.mi.earing.home.container.data;

import android.arch.persistence.db.SupportSQLiteStatement;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.mi.earing.home.common.data.SubTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class TabDaoImpl implements TabDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter tabInsertionAdapter;

  private final EntityInsertionAdapter subTagInsertionAdapter;

  /**
   * The compiled DELETE is reused between calls, so every acquire must be paired with a release,
   * as deleteAll does in its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public TabDaoImpl(RoomDatabase database) {
    this.database = database;
    this.tabInsertionAdapter = new TabInsertionAdapter(this, database);
    this.subTagInsertionAdapter = new SubTagInsertionAdapter(this, database);
    this.deleteAllStatement = new TabDeleteAllStatement(this, database);
  }

  @Override
  public long insert(Tab tab) {
    // The result is returned only after setTransactionSuccessful() has run; endTransaction() runs
    // even when the insert throws.
    database.beginTransaction();
    try {
      long _result = tabInsertionAdapter.insertAndReturnId(tab);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(SubTag subTag) {
    // Same transaction pattern as insert(Tab). Because tags has a TEXT primary key, the returned
    // id is SQLite's rowid, not tag_id.
    database.beginTransaction();
    try {
      long _result = subTagInsertionAdapter.insertAndReturnId(subTag);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Only tab rows are removed; tags rows stay. TabDatabase_Impl.clearAllTables is what empties
      // both tables.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<TabWithSubTags> getTabs() {
    final String _sql = "SELECT * FROM tab ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final android.support.v4.util.ArrayMap<Long, ArrayList<SubTag>> _collectionSubTags = new android.support.v4.util.ArrayMap<Long, ArrayList<SubTag>>();
      final List<TabWithSubTags> _result = new ArrayList<TabWithSubTags>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tab _tmpTab;
        // A Tab is null only when all three columns are null. With the NOT NULL schema of tab,
        // this branch is not taken for stored rows.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrder)) {
          _tmpTab = null;
        } else {
          _tmpTab = new Tab();
          _tmpTab.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpTab.setName(_cursor.getString(_cursorIndexOfName));
          _tmpTab.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        }
        final TabWithSubTags _item;
        _item = new TabWithSubTags();
        // The list is put under the id before any tags are read, and the item keeps a reference to
        // it. When loadSubTags appends in place, the item gets its tags. A null id leaves subTags
        // unset.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SubTag> _tmpSubTagsRelation = _collectionSubTags.get(_tmpKey);
          if (_tmpSubTagsRelation == null) {
            _tmpSubTagsRelation = new ArrayList<SubTag>();
            _collectionSubTags.put(_tmpKey, _tmpSubTagsRelation);
          }
          _item.setSubTags(_tmpSubTagsRelation);
        }
        _item.setTab(_tmpTab);
        _result.add(_item);
      }
      // Runs after every key has been collected, so a single query per batch serves all tabs.
      loadSubTags(_collectionSubTags);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each list in _map with the tags rows whose cid equals its key, using an IN list of the
   * keys.
   */
  private void loadSubTags(android.support.v4.util.ArrayMap<Long, ArrayList<SubTag>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches of at most 999 keys.
    final int __limit = 999;
    // Example: 2,500 keys are split into maps of 999, 999 and 502. Each map goes to a recursive
    // call that takes the single-query path below. The lists are the same objects, so filling them
    // fills _map.
    if (_map.size() > __limit) {
      android.support.v4.util.ArrayMap<Long, ArrayList<SubTag>> __tmpMap = new android.support.v4.util.ArrayMap<Long, ArrayList<SubTag>>(999);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit_1 = _map.size();
      while(__mapIndex < __limit_1) {
        __tmpMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __tmpIndex++;
        __mapIndex++;
        if (__tmpIndex == __limit) {
          loadSubTags(__tmpMap);
          __tmpMap = new android.support.v4.util.ArrayMap<Long, ArrayList<SubTag>>(999);
          __tmpIndex = 0;
        }
      }
      // Sends the leftover keys. This is skipped when the key count is an exact multiple of 999.
      if (__tmpIndex > 0) {
        loadSubTags(__tmpMap);
      }
      return;
    }
    StringBuilder _stringBuilder = android.arch.persistence.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `tag_id`,`tag_name`,`cid`,`cName` FROM `tags` WHERE `cid` IN (");
    final int _inputSize = __mapKeySet.size();
    android.arch.persistence.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder per key. Keys are bound from index 1 in key-set iteration order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = database.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("cid");
      // Without a cid column no row can be matched to a key, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tag_id");
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("tag_name");
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("cName");
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        // Rows whose cid is not a key of _map are skipped.
        if (_tmpKey != null) {
          final ArrayList<SubTag> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SubTag _item_1;
            _item_1 = new SubTag();
            _item_1.setTag_id(_cursor.getString(_cursorIndexOfTagId));
            _item_1.setTag_name(_cursor.getString(_cursorIndexOfTagName));
            _item_1.setCid(_cursor.getInt(_cursorIndexOfCid));
            _item_1.setCName(_cursor.getString(_cursorIndexOfCName));
            // Tag order within a list follows the cursor, and the query has no ORDER BY.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
