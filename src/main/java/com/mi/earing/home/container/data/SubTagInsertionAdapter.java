/*
 * Binds one SubTag's fields, in column order, to the four placeholders of an INSERT OR REPLACE
 * into the tags table, for TabDaoImpl's insert(SubTag). A row whose tag_id already exists is
 * replaced rather than rejected.
 */
package com.mi.earing.home.container.data;

import android.arch.persistence.db.SupportSQLiteStatement;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.mi.earing.home.common.data.SubTag;

class SubTagInsertionAdapter extends EntityInsertionAdapter<SubTag> {
  SubTagInsertionAdapter(TabDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  final TabDaoImpl daoImpl;

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `tags`(`tag_id`,`tag_name`,`cid`,`cName`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, SubTag entity) {
    if (entity.getTag_id() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.getTag_id());
    }
    if (entity.getTag_name() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getTag_name());
    }
    // cid is a primitive and bound directly. It is the value loadSubTags in TabDaoImpl matches
    // against tab ids.
    stmt.bindLong(3, entity.getCid());
    if (entity.getCName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getCName());
    }
  }
}
