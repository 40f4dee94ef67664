package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Supplies the statement and binding that delete logs rows. bind fills the single parameter from
 * the bean's id, so time, type and content play no part in which row is removed.
 */
class BeaconDeletionAdapter extends EntityDeletionOrUpdateAdapter<BeaconBean> {
  final BeaconDaoImpl beaconDao;

  BeaconDeletionAdapter(BeaconDaoImpl beaconDao,
      RoomDatabase database) {
    super(database);
    this.beaconDao = beaconDao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `logs` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, BeaconBean value) {
    stmt.bindLong(1, value.id);
  }
}
