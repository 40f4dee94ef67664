/*
 * Serializable Gson record for one edition: an Integer bitrate and its list of URL strings from
 * "urls". EditionResponse carries a list of these, and the accessors store and return the list
 * reference directly.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Edition implements Serializable {

    @SerializedName("bitrate")
    private Integer mBitrate;

    @SerializedName("urls")
    private List<String> mUrl;


    public Integer getBitrate() {
        return mBitrate;
    }

    public List<String> getUrl() {
        return mUrl;
    }

    public void setBitrate(Integer bitrate) {
        this.mBitrate = bitrate;
    }

    public void setUrl(List<String> url) {
        this.mUrl = url;
    }
}
