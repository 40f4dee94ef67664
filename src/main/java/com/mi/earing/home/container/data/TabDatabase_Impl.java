package com.mi.earing.home.container.data;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

@SuppressWarnings("unchecked")
public class TabDatabase_Impl extends TabDatabase {
  private volatile TabDao daoInstance;

  @Override
  protected a.a.b.a.d_2 a(DatabaseConfiguration configuration) {
    // The first hash string must equal the identity hash TabOpenCallback writes into
    // room_master_table; version 4 is handed to the delegate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new TabOpenCallback(this, 4), "7f6accb69242c5822f90b74900b7b9d9", "80cbbcd0d25316ff3957d36e3c013130");
    final a.a.b.a.d_2.b_2 _sqliteConfig = a.a.b.a.d_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
    final a.a.b.a.d_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker e() {
    // Only tables listed here are watched for changes, so a new entity table must be added to this
    // list.
    return new InvalidationTracker(this, "tags", "tab");
  }

  @Override
  public void c() {
    super.a();
    final a.a.b.a.c_2 _db = super.i().c();
    try {
      super.b();
      _db.c("DELETE FROM `tags`");
      _db.c("DELETE FROM `tab`");
      super.l();
    } finally {
      super.f();
      _db.e("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.L()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public TabDao tabDao() {
    // The field is volatile, so the unlocked read sees a fully built DAO. The recheck under the
    // lock stops a second instance being created.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new TabDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }
}
