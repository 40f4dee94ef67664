/*
 * Models one row of the temp_data table: an id assigned by the database, a type string and a raw
 * byte payload. Parcel support writes and reads the three fields in the same order.
 */
package fm.qingting.log;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

@Entity(tableName = "temp_data")
public class LogBean implements Parcelable{
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String type;
    public byte[] content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeByteArray(content);
    }

    public LogBean(){

    }

    LogBean(Parcel in) {
        id = in.readLong();
        type = in.readString();
        // createByteArray reads back the array that writeByteArray wrote above.
        content = in.createByteArray();
    }

    public final static Parcelable.Creator<LogBean> CREATOR = new LogBeanCreator();

}
