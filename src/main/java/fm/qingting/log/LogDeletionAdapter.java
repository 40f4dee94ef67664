package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Supplies the DELETE statement and binding that LogDaoImpl uses to remove temp_data rows; only
 * the bean's id is bound, so type and content play no part in which row is deleted.
 */
class LogDeletionAdapter extends EntityDeletionOrUpdateAdapter<LogBean> {
  final LogDaoImpl logDao;

  LogDeletionAdapter(LogDaoImpl logDao, RoomDatabase database) {
    super(database);
    this.logDao = logDao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `temp_data` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LogBean value) {
    stmt.bindLong(1, value.id);
  }
}
