/*
 * Builds the Room database; fallbackToDestructiveMigration drops and recreates its tables on a
 * schema version change that has no migration.
 */
package fm.qingting.log

import android.arch.persistence.room.Room
import android.content.Context

const val LOGS_TABLE = "logs"
const val TEMP_DATA_TABLE = "temp_data"

private const val DATABASE_NAME = "qtlogDB"

internal fun createDatabase(context: Context): LogDatabase {
    return Room.databaseBuilder(context, LogDatabase::class.java, DATABASE_NAME).fallbackToDestructiveMigration().build()
}
