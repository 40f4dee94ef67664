package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Supplies the INSERT statement and parameter binding that BeaconDaoImpl uses for both single and
 * batch inserts into logs.
 */
class BeaconInsertionAdapter extends EntityInsertionAdapter<BeaconBean> {
  final BeaconDaoImpl beaconDao;

  BeaconInsertionAdapter(BeaconDaoImpl beaconDao,
      RoomDatabase database) {
    super(database);
    this.beaconDao = beaconDao;
  }

  // An id of 0 is turned into NULL so SQLite assigns a new one
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `logs`(`id`,`time`,`type`,`content`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, BeaconBean value) {
    // Parameter 1 feeds nullif(?, 0). A bean with id 0 gets a fresh id, while a non-zero id is
    // inserted as is and aborts on a clash.
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.time);
    // type and content are nullable columns, so null fields are bound as SQL NULL instead of being
    // passed to bindString.
    if (value.type == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.type);
    }
    if (value.content == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.content);
    }
  }
}
