/*
 * Room DAO for per-user records of failed audio uploads: an insert replaces any row with a
 * conflicting key, and a delete must match both file MD5 and owner.
 */
package com.mi.earing.upload.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface UploadFailAudioDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(model: UploadAudioFailEnty): Long

    @Query("DELETE FROM UploadFailAudio WHERE file_md5 = :md5 AND owner_id = :userId")
    fun deleteByMd5AndOwner(md5: String, userId: String)

    /**
     * Removes the rows of every owner, unlike the owner-scoped delete.
     */
    @Query("DELETE FROM UploadFailAudio ")
    fun deleteAll()

    /**
     * Results are sorted by descending last_update.
     */
    @Query("SELECT * FROM UploadFailAudio WHERE owner_id = :userId ORDER BY last_update DESC")
    fun queryByOwner(userId: String): List<UploadAudioFailEnty>
}
