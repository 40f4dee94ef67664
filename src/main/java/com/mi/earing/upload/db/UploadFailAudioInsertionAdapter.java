/*
 * Turns one UploadAudioFailEnty into the parameters of a single insert. EntityInsertionAdapter
 * compiles createQuery and calls bind for each entity it writes.
 */
package com.mi.earing.upload.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Binds an UploadAudioFailEnty in the column order of createQuery.
 */
class UploadFailAudioInsertionAdapter extends EntityInsertionAdapter<UploadAudioFailEnty> {
  UploadFailAudioInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // A row with the same md5 and owner is replaced.
    return "INSERT OR REPLACE INTO `UploadFailAudio`(`file_md5`,`owner_id`,`title`,`cat_id`,`t_id`,`sumary`,`duration`,`cover_uri`,`file_uri`,`last_update`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UploadAudioFailEnty value) {
    // Indexes start at 1 and follow the column list of createQuery, so a new column needs a
    // placeholder and a bind at the same position.
    stmt.bindString(1, value.getFileMd5());
    stmt.bindString(2, value.getOwnerId());
    stmt.bindString(3, value.getTitle());
    stmt.bindLong(4, value.getCatId());
    stmt.bindLong(5, value.getTId());
    stmt.bindString(6, value.getSumary());
    stmt.bindLong(7, value.getDuration());
    stmt.bindString(8, value.getCoverUri());
    stmt.bindString(9, value.getFileUri());
    stmt.bindLong(10, value.getLastUpdate());
  }
}
