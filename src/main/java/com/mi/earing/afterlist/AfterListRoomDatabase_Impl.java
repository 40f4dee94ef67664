package com.mi.earing.afterlist;

import android.arch.persistence.room.o;
import android.arch.persistence.room.x;

public class AfterListRoomDatabase_Impl extends AfterListRoomDatabase {
  /**
   * volatile so a thread reading dao outside the lock sees a fully built instance.
   */
  private volatile AfterListDao dao;

  @Override
  public AfterListDao afterListDao() {
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two racing threads build only one AfterListDaoImpl.
        if(dao == null) {
          dao = new AfterListDaoImpl(this);
        }
        return dao;
      }
    }
  }

  @Override
  public void c() {
    super.a();
    a.a.b.a.c_2 _db = super.i().c();
    try {
      super.b();
      _db.c("DELETE FROM `after_list`");
      super.l();
    } finally {
      // Runs even when the DELETE throws, so the checkpoint and the VACUUM check happen either
      // way.
      super.f();
      _db.e("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.L()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  protected o e() {
    return new o(this, "after_list");
  }

  @Override
  protected a.a.b.a.d_2 a(android.arch.persistence.room.d_2 config) {
    // The first hash must equal the identity_hash that AfterListOpenCallback writes into
    // room_master_table.
    x _openCallback = new x(config, new AfterListOpenCallback(this, 1), "a13f2381da3689cc69fccbcb59da202b", "a60422a3bc929d82e55fd4028d413276");
    final a.a.b.a.d_2.b_2 _sqliteConfig = a.a.b.a.d_2.b_2.a(config.b).a(config.c).a(_openCallback).a();
    final a.a.b.a.d_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }
}
