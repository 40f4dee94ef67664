/*
 * Gson record for a podcaster profile. It holds a string id, nickname, avatar, location, gender,
 * description, birthday and signature, plus an Integer fan count. Album lists these under
 * "podcasters", and PodcasterCallback and PagedPodcasterCallback deliver them to callers.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class Podcaster {

	/**
	 * The id is a String here, unlike the Integer ids used by Album and Category.
	 */
	@SerializedName("podcaster_id")
	private String podcasterId;

	@SerializedName("nickname")
	private String nickname;

	@SerializedName("avatar")
	private String avatar;

	@SerializedName("location")
	private String location;

	/**
	 * Integer rather than int, so an absent fan_num stays null instead of becoming 0.
	 */
	@SerializedName("fan_num")
	private Integer fanNum;

	/**
	 * Gender is kept exactly as received, with no mapping to a fixed set of values.
	 */
	@SerializedName("gender")
	private String gender;

	@SerializedName("description")
	private String description;

	/**
	 * The birthday is stored as the raw string; nothing in this class parses it or checks its
	 * format.
	 */
	@SerializedName("birthday")
	private String birthday;
	
	@SerializedName("signature")
	private String signature;

	public String getAvatar() {
		return avatar;
	}

	public void setFanNum(Integer fanNum) {
		this.fanNum = fanNum;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getFanNum() {
		return fanNum;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setPodcasterId(String podcasterId) {
		this.podcasterId = podcasterId;
	}

	public String getPodcasterId() {
		return podcasterId;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}
	
}
