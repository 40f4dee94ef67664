package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Tells the open helper how to build, drop, open and check the schema of the database behind
 * LogDatabase_Impl, which creates it with version 4. createAllTables makes temp_data and logs,
 * plus a bookkeeping table that holds the schema identity hash. onCreate and onOpen pass the
 * connection to the database's registered callbacks; onOpen first hands it to the database itself.
 * validateMigration builds the expected table layouts in code and compares them with the tables on
 * disk, throwing if either table differs.
 */
class LogDatabaseCallback extends RoomOpenHelper.Delegate {
  final LogDatabase_Impl database;

  LogDatabaseCallback(LogDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // With AUTOINCREMENT, SQLite never reuses an id, so a deleted row's id cannot return, and ids
    // it assigns keep rising, which the order-by-id queries rely on.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `temp_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `content` BLOB)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT, `content` TEXT)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // This identity hash is also passed to RoomOpenHelper in LogDatabase_Impl; the two strings
    // must stay identical.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"85c47e42f7a1cd52fdb567cb16d3a934\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Drops only the two entity tables and leaves the bookkeeping table in place.
    _db.execSQL("DROP TABLE IF EXISTS `temp_data`");
    _db.execSQL("DROP TABLE IF EXISTS `logs`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // callbacks() may be null, so it is checked first; the callbacks then run in list order.
    if (database.callbacks() != null) {
      for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The connection is stored and change tracking is set up before the registered callbacks run,
    // so they can already use the database.
    database.opened(_db);
    if (database.callbacks() != null) {
      for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(_db);
      }
    }
  }

  // Compares the schema found on disk with the one the entities expect
  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Each Column is (name, type, notNull, primary-key position): id is the only non-null key
    // column, at position 1, while type and content may be NULL.
    final HashMap<String, TableInfo.Column> _columnsTempData = new HashMap<String, TableInfo.Column>(3);
    _columnsTempData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTempData.put("type", new TableInfo.Column("type", "TEXT", false, 0));
    _columnsTempData.put("content", new TableInfo.Column("content", "BLOB", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTempData = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTempData = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTempData = new TableInfo("temp_data", _columnsTempData, _foreignKeysTempData, _indicesTempData);
    // Reads the live table's columns, foreign keys and indices, and compares them as a whole with
    // the expected layout.
    final TableInfo _existingTempData = TableInfo.read(_db, "temp_data");
    if (! _infoTempData.equals(_existingTempData)) {
      throw new IllegalStateException("Migration didn't properly handle temp_data(fm.qingting.log.LogBean).\n"
              + " Expected:\n" + _infoTempData + "\n"
              + " Found:\n" + _existingTempData);
    }
    final HashMap<String, TableInfo.Column> _columnsLogs = new HashMap<String, TableInfo.Column>(4);
    _columnsLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    // time is NOT NULL, matching the primitive long in BeaconBean and the CREATE statement above.
    _columnsLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
    _columnsLogs.put("type", new TableInfo.Column("type", "TEXT", false, 0));
    _columnsLogs.put("content", new TableInfo.Column("content", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLogs = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLogs = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLogs = new TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
    final TableInfo _existingLogs = TableInfo.read(_db, "logs");
    if (! _infoLogs.equals(_existingLogs)) {
      throw new IllegalStateException("Migration didn't properly handle logs(fm.qingting.log.BeaconBean).\n"
              + " Expected:\n" + _infoLogs + "\n"
              + " Found:\n" + _existingLogs);
    }
  }
}
