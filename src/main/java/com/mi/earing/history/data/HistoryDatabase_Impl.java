package com.mi.earing.history.data;

import android.arch.persistence.room.o;
import android.arch.persistence.room.x;

public class HistoryDatabase_Impl extends HistoryDatabase {
  private volatile HistoryDao _historyDao;

  @Override
  public HistoryDao historyDao() {
    // The volatile read lets threads that find the DAO already built skip the lock and still see
    // it fully constructed.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        // This check is repeated under the lock so two racing threads create only one
        // HistoryDao_Impl.
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public void c() {
    super.a();
    final a.a.b.a.c_2 _db = super.i().c();
    try {
      super.b();
      // This removes every history row; the table itself stays.
      _db.c("DELETE FROM `history`");
      super.l();
    } finally {
      super.f();
      // This runs in finally, after the delete. The returned cursor is closed at once, because
      // only the checkpoint's effect is wanted.
      _db.e("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.L()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  protected o e() {
    return new o(this, "history");
  }

  @Override
  protected a.a.b.a.d_2 a(android.arch.persistence.room.d_2 configuration) {
    // The first hash must equal the identity_hash that HistoryOpenHelperCallback writes into
    // room_master_table.
    final x _openCallback = new x(configuration, new HistoryOpenHelperCallback(this, 1), "138a678da3d7449ba4c114f65ebd73ca", "0ae4d4961b07fb94000673ebb43a49ff");
    final a.a.b.a.d_2.b_2 _sqliteConfig = a.a.b.a.d_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
    final a.a.b.a.d_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }
}
