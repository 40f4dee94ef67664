/*
 * Gson record for a single program, which Album holds as its latest_program. It carries an id,
 * title, description, popularity, update time, duration, free flag and thumbs. Every numeric and
 * flag field is boxed, so a key missing from the JSON reads back as null.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class ProgramInfo {

    @SerializedName("id")
    private Integer programId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * popularity is an Integer here, while Album holds it as a primitive int.
     */
    @SerializedName("popularity")
    private Integer popularity;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("duration")
    private Integer duration;

    /**
     * Unlike Album's primitive free flag, which defaults to true, this Boolean is null when
     * "is_free" is absent.
     */
    @SerializedName("is_free")
    private Boolean free;

    @SerializedName("thumbs")
    private Thumbs thumbs;

    public String getDescription() {
        return description;
    }

    public void setThumbs(Thumbs thumbs) {
        this.thumbs = thumbs;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getProgramId() {
        return programId;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public Thumbs getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * This returns a Boolean, so unboxing a null result in a condition throws
     * NullPointerException.
     */
    public Boolean isFree() {
        return free;
    }
}
