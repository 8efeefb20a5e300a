/*
 * Describes one project type entry with a name, an image resource value and a type code set at
 * construction, plus an id, image, green image and team type filled in later through setters.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class ProjectItemBean implements Serializable{


	private static final long serialVersionUID = 1L;
	private String FancierTypeId;
	private int TypeImageRes;
	private int Type;

    /**
     * As the only constructor, it removes the implicit no-argument one, and it leaves
     * FancierTypeId, FancierTypeImgGreen, TeamType and FancierTypeImage null until their setters
     * run.
     */
    public ProjectItemBean(String fancierTypeName,  int typeImageRes ,int type) {
        FancierTypeName = fancierTypeName;

        TypeImageRes = typeImageRes;

        Type = type;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getTypeImageRes() {
        return TypeImageRes;
    }

    public void setTypeImageRes(int typeImageRes) {
        TypeImageRes = typeImageRes;
    }

    public String getFancierTypeImgGreen() {
        return FancierTypeImgGreen;
    }

    public void setFancierTypeImgGreen(String fancierTypeImgGreen) {
        FancierTypeImgGreen = fancierTypeImgGreen;
    }

	private String FancierTypeImgGreen;
	public String getFancierTypeId() {
		return FancierTypeId;
	}

	public void setFancierTypeId(String fancierTypeId) {
		FancierTypeId = fancierTypeId;
	}

	public String getFancierTypeName() {
		return FancierTypeName;
	}
	public void setFancierTypeName(String fancierTypeName) {
		FancierTypeName = fancierTypeName;
	}
	public Integer getTeamType() {
		return TeamType;
	}
	public void setTeamType(Integer teamType) {
		TeamType = teamType;
	}
	public String getFancierTypeImage() {
		return FancierTypeImage;
	}
	public void setFancierTypeImage(String fancierTypeImage) {
		FancierTypeImage = fancierTypeImage;
	}
	private String FancierTypeName;
	/**
	 * TeamType is a boxed Integer, so getTeamType can return null, and unboxing that into an int
	 * throws NullPointerException.
	 */
	private Integer TeamType;
	private String FancierTypeImage;


}
