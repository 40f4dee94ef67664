/*
 * Gson record for a named property and its list of Record values. propertyId is bound to "id" but
 * has no accessor, while the name and values have getters and setters.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Property {

	@SerializedName("id")
	private int propertyId;

	@SerializedName("name")
	private String propertyName;
	
	@SerializedName("values")
	private List<Record> values;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setValues(List<Record> values) {
		this.values = values;
	}

	public List<Record> getValues() {
		return values;
	}
}
