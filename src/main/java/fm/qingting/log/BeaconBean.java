/*
 * Models one row of the logs table: an id assigned by the database, a millisecond timestamp, a
 * type and a content string. It can travel through a Parcel, which writes and reads the four
 * fields in the same order, and CREATOR rebuilds it through the Parcel constructor.
 */
package fm.qingting.log;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

@Entity(tableName = "logs")
public class BeaconBean implements Parcelable {
    /**
     * Stays 0 in every constructor except the Parcel one, so the insertion adapter binds NULL and
     * SQLite picks a new id.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    long time;
    String type;
    String content;

    @Override
    public String toString() {
        return "(" + time + "," + type + "," + content + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match BeaconBean(Parcel): id, time, type, content.
        dest.writeLong(id);
        dest.writeLong(time);
        dest.writeString(type);
        dest.writeString(content);
    }

    @Ignore
    BeaconBean() {

    }

    @Ignore
    BeaconBean(String type, String content) {
        this.type = type;
        this.content = content;
        // Stamped with the wall clock at construction, so time records when the bean was made
        // rather than when it was stored.
        this.time = System.currentTimeMillis();
    }

    BeaconBean(long time, String type, String content) {
        this.time = time;
        this.type = type;
        this.content = content;
    }

    BeaconBean(Parcel in) {
        id = in.readLong();
        time = in.readLong();
        type = in.readString();
        content = in.readString();
    }

    public static final Creator<BeaconBean> CREATOR = new BeaconBeanCreator();
}
