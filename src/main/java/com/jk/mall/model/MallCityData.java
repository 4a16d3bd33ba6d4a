/*
 * Region entry of code, name, parent code and an int actived value, with equality based on the
 * values of all four fields.
 */
package com.jk.mall.model;

public class MallCityData {
    private String areaCode;
    private String areaName;
    private String parentCode;
    private int actived;

	/**
	 * Equal only when actived matches and each string is equal or both are null; the instanceof
	 * check also admits subclasses.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof MallCityData))
			return false;
		MallCityData data = (MallCityData) o;
		if (actived != data.actived)
			return false;
		if (areaCode != null ? !areaCode.equals(data.areaCode)
				: data.areaCode != null)
			return false;
		if (areaName != null ? !areaName.equals(data.areaName)
				: data.areaName != null)
			return false;
		return parentCode != null ? parentCode.equals(data.parentCode)
				: data.parentCode == null;
	}

	public int getActived() {
        return actived;
    }
    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getParentCode() {
        return parentCode;
    }

	/**
	 * Combines the same four fields as equals, so equal entries hash alike; e.g. all strings null
	 * and actived 1 gives 0, 0, 0, then 31*0+1 = 1.
	 */
	@Override
	public int hashCode() {
		int result = areaCode != null ? areaCode.hashCode() : 0;
		result = 31 * result + (areaName != null ? areaName.hashCode() : 0);
		result = 31 * result + (parentCode != null ? parentCode.hashCode() : 0);
		result = 31 * result + actived;
		return result;
	}

	/**
	 * Setters change fields used by hashCode, so mutating an entry held in a HashSet or as a
	 * HashMap key makes it unfindable.
	 */
	public void setActived(int actived) {
        this.actived = actived;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }


}
