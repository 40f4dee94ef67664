package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson record of a tag, with a Long id from "id" and a title from "title", and plain accessors.
 */
public class Tag {

	@SerializedName("id")
	private Long tagId;

	@SerializedName("title")
	private String tagTitle;

	public Long getTagId() {
		return tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public void setTagTitle(String tagTitle) {
		this.tagTitle = tagTitle;
	}

	public String getTagTitle() {
		return tagTitle;
	}
}
