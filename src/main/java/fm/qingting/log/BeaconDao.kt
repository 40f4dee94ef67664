/*
 * Room data-access interface for BeaconBean rows in the logs table. Reads return rows in ascending
 * id order, either all rows or only the first count rows. Writes insert or delete single beans or
 * lists of beans.
 */
package fm.qingting.log

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
internal interface BeaconDao {
    @get:Query("select * from logs order by id asc")
    val all: List<BeaconBean>

    /**
     * Because rows are ordered by ascending id, a count of 10 returns the ten smallest ids.
     */
    @Query("select * from logs order by id asc limit :count")
    fun getAllLimited(count: Int): List<BeaconBean>

    @Insert
    fun insert(beacon: BeaconBean)

    @Delete
    @JvmSuppressWildcards
    fun delete(beacons: List<BeaconBean>)

    @Insert
    @JvmSuppressWildcards
    fun insertAll(beacons: List<BeaconBean>): LongArray
}
