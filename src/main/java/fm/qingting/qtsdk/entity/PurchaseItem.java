/*
 * Gson record of one purchasable item, with a string id and type and a Double price. Album lists
 * these under purchase_items, and the price stays null when its key is absent.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class PurchaseItem {

	@SerializedName("item_id")
	private String itemId;

	@SerializedName("item_type")
	private String itemType;

	@SerializedName("price")
	private Double price;

	public String getItemId() {
		return itemId;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public Double getPrice() {
		return price;
	}
}
