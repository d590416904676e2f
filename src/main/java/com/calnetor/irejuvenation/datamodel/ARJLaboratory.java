/*
 * Describes a laboratory by id, name and a custom flag, with equality based on the id when both
 * objects have one and on the name otherwise.
 */
package com.calnetor.irejuvenation.datamodel;

public class ARJLaboratory extends ARJModelObject {

	private String laboratoryId;
	private String name;
    private boolean isCustom;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ARJLaboratory)) return false;

        ARJLaboratory that = (ARJLaboratory) o;

        // If either id is missing, both are set to null, so the id check passes and the result
        // falls to the name alone.
        String thisId = laboratoryId;
        String thatId = that.laboratoryId;
        if (thisId != null && thatId != null) {
            thisId = laboratoryId;
            thatId = that.laboratoryId;
        } else {
            thisId = null;
            thatId = null;
        }

        if (thisId != null ? !thisId.equals(thatId) : thatId != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    /**
     * Uses only the name, because two laboratories with different ids but the same name can still
     * be equal when one id is missing.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public String getLaboratoryId() {
		return laboratoryId;
	}

	public void setLaboratoryId(String laboratoryId) {
		this.laboratoryId = laboratoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }
}
