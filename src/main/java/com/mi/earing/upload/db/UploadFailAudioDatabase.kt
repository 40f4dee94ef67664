/*
 * Declares the Room database holding only the failed-upload audio table and hands out one lazily
 * built shared instance through getDatabase.
 */
package com.mi.earing.upload.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

/**
 * No migration is set on the builder, so raising this version also needs one added there.
 */
@Database(
    entities = [(UploadAudioFailEnty::class)],
    version = 1,
    exportSchema = false
)
abstract class UploadFailAudioDatabase : RoomDatabase() {

    abstract fun getUploadFailAudioDao(): UploadFailAudioDao

    companion object {
        private const val DATABASE_NAME = "UploadFailAudio-db"

        @Volatile
        private var instance: UploadFailAudioDatabase? = null

        fun getDatabase(context: Context): UploadFailAudioDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): UploadFailAudioDatabase {
            return Room.databaseBuilder(
                context,
                UploadFailAudioDatabase::class.java, DATABASE_NAME
            )
                .build()
        }
    }
}
