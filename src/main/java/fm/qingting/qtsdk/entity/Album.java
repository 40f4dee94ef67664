/*
 * Gson-mapped album record. Each field is bound to a JSON key by SerializedName, and the accessors
 * only read or replace those fields, with no validation or copying. Lists, the latest program and
 * thumbs are stored by reference, so a list returned by a getter is the same object the class
 * holds.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Album extends BaseEntity {

    /**
     * Boxed Integer, so an album read without an "id" key has a null id rather than 0.
     */
    @SerializedName("id")
    private Integer albumId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Primitive int, so a missing popularity key reads as 0.
     */
    @SerializedName("popularity")
    private int popularity;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("program_count")
    private Integer programCount;

    /**
     * The play count is kept as a String exactly as received; nothing here parses it into a
     * number.
     */
    @SerializedName("playcount")
    private String playcount;

    @SerializedName("latest_program")
    private ProgramInfo latestProgram;

    @SerializedName("categories")
    private List<Category> categories;

    /**
     * The "is_finished" flag is held as an Integer, not a boolean, so callers compare its value
     * and must handle null.
     */
    @SerializedName("is_finished")
    private Integer finished;

    /**
     * Gson builds Album through its implicit no-arg constructor, so this initializer runs first
     * and an album without an "is_free" key stays free. An explicit false in the JSON overrides
     * it.
     */
    @SerializedName("is_free")
    private boolean free = true;

    @SerializedName("thumbs")
    private Thumbs thumbs;

    @SerializedName("star")
    private Integer star;

    @SerializedName("purchase_items")
    private List<PurchaseItem> purchaseItems;

    @SerializedName("podcasters")
    private List<Podcaster> podcasters;

    /**
     * This returns the stored list itself, so changes made through it alter this album's
     * categories.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setLatestProgram(ProgramInfo latestProgram) {
        this.latestProgram = latestProgram;
    }

    public void setThumbs(Thumbs thumbs) {
        this.thumbs = thumbs;
    }

    public void setAlbumId(Integer albumId) {
        this.albumId = albumId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getDescription() {
        return description;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public void setPodcasters(List<Podcaster> podcasters) {
        this.podcasters = podcasters;
    }

    public Integer getAlbumId() {
        return albumId;
    }

    public void setProgramCount(Integer programCount) {
        this.programCount = programCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPurchaseItems(List<PurchaseItem> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }

    public Integer getFinished() {
        return finished;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ProgramInfo getLatestProgram() {
        return latestProgram;
    }

    public String getPlaycount() {
        return playcount;
    }

    public List<Podcaster> getPodcasters() {
        return podcasters;
    }

    public int getPopularity() {
        return popularity;
    }

    public Integer getProgramCount() {
        return programCount;
    }

    public List<PurchaseItem> getPurchaseItems() {
        return purchaseItems;
    }

    public Integer getStar() {
        return star;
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

    public boolean isFree() {
        return free;
    }
}
