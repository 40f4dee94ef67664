/*
 * Gson record of one play entry: channel and program ids and names, a record type, a thumbnail
 * URL, a position and a play time. Accessors store and return values unchanged, and the numeric
 * ids and position are boxed Integers, so absent keys read back as null.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class PlayRecord {

    @SerializedName("channel_id")
    private Integer channelId;

    @SerializedName("channel_name")
    private String channelName;

    /**
     * The JSON key "type" feeds recordType, which is kept as the raw string with no check against
     * a fixed set.
     */
    @SerializedName("type")
    private String recordType;

    @SerializedName("program_id")
    private Integer programId;

    @SerializedName("program_name")
    private String programName;

    @SerializedName("thumb")
    private String thumbUrl;

    /**
     * position and playTime are stored as received; the String play time is not parsed here.
     */
    @SerializedName("position")
    private Integer position;

    @SerializedName("play_time")
    private String playTime;

    /**
     * title and playcount are filled only by Gson. The class exposes no getter or setter for
     * either, so they can only be read through serialization.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("playcount")
    private String playCount;

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Integer getPosition() {
        return position;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
