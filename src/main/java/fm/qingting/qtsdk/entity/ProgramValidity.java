/*
 * Gson record pairing a list of Long program ids with a Boolean "valid" verdict and a string
 * "valid_type". Every field is boxed or a reference, so any absent key reads back as null,
 * including getValid.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramValidity {

	@SerializedName("program_ids")
	private List<Long> programIds;

	@SerializedName("valid")
	private Boolean valid;

	@SerializedName("valid_type")
	private String validType;

	public List<Long> getProgramIds() {
		return programIds;
	}

	public void setValid(Boolean valid) {
		this.valid = valid;
	}

	public void setValidType(String validType) {
		this.validType = validType;
	}

	public void setProgramIds(List<Long> programIds) {
		this.programIds = programIds;
	}

	public Boolean getValid() {
		return valid;
	}

	public String getValidType() {
		return validType;
	}
}
