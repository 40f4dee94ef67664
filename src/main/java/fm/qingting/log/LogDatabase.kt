/*
 * Room database at schema version 4 that holds the LogBean and BeaconBean tables and provides one
 * DAO for each table.
 */
package fm.qingting.log

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

@Database(entities = [(LogBean::class), (BeaconBean::class)], version = 4)
internal abstract class LogDatabase : RoomDatabase() {
    abstract fun beaconDao(): BeaconDao
    abstract fun logDao(): LogDao
}
