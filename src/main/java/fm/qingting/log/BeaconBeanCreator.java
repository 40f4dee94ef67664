package fm.qingting.log;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BeaconBean from a Parcel through its Parcel constructor, and allocates BeaconBean
 * arrays of the requested size with every slot null.
 */
final class BeaconBeanCreator implements Parcelable.Creator<BeaconBean> {
    @Override
    public BeaconBean createFromParcel(Parcel source) {
        return new BeaconBean(source);
    }

    @Override
    public BeaconBean[] newArray(int size) {
        return new BeaconBean[size];
    }
}
