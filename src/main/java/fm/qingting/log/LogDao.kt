/*
 * Room DAO over the temp_data table of log rows.
 */
package fm.qingting.log

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface LogDao {

    @Insert
    fun insertLog(log: LogBean)

    /**
     * Returns at most count rows, in ascending id order.
     */
    @Query("select * from temp_data order by id asc limit :count")
    fun queryLogsLimit(count: Int): List<LogBean>

    @Query("select * from temp_data order by id asc")
    fun queryAllLogs(): List<LogBean>

    @Insert
    @JvmSuppressWildcards
    fun insertLogsForIds(logs: List<LogBean>): LongArray

    @android.arch.persistence.room.Delete
    @JvmSuppressWildcards
    fun insertLogs(logs: List<LogBean>): Unit

}
