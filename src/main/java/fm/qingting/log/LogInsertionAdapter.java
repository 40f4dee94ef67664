package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Supplies the INSERT statement and binding that LogDaoImpl uses for single and batch writes into
 * temp_data.
 */
class LogInsertionAdapter extends EntityInsertionAdapter<LogBean> {
  final LogDaoImpl logDao;

  LogInsertionAdapter(LogDaoImpl logDao, RoomDatabase database) {
    super(database);
    this.logDao = logDao;
  }

  // An id of 0 is turned into NULL so SQLite assigns a new one
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `temp_data`(`id`,`type`,`content`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LogBean value) {
    // Feeds nullif(?, 0): id 0 yields a fresh id, while a non-zero id is kept and aborts the
    // insert if it already exists.
    stmt.bindLong(1, value.id);
    // Both remaining columns are nullable, so null fields are bound as SQL NULL; content is bound
    // as a blob, matching the BLOB column.
    if (value.type == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.type);
    }
    if (value.content == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindBlob(3, value.content);
    }
  }
}
