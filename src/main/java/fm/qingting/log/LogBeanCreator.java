package fm.qingting.log;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LogBean from a Parcel through its Parcel constructor, and allocates arrays of null
 * slots.
 */
final class LogBeanCreator implements Parcelable.Creator<LogBean> {
    @Override
    public LogBean createFromParcel(Parcel source) {
        return new LogBean(source);
    }

    @Override
    public LogBean[] newArray(int size) {
        return new LogBean[size];
    }
}
