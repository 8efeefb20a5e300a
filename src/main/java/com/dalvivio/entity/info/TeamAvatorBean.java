/*
 * Describes one team image record with a creation time, name, path, view flag and id; its
 * accessors only store and return values, and it is not Serializable.
 */
package com.dalvivio.entity.info;

public class TeamAvatorBean
{
    private String CreateTime;

    private String ImageName;

    private String ImagePath;

    /**
     * Defaults to false; its getter is getIsView, so bean introspection exposes the property as
     * isView.
     */
    private boolean IsView;

    private String SystemHeadId;

    public void setCreateTime(String CreateTime){
        this.CreateTime = CreateTime;
    }
    public void setImageName(String ImageName){
        this.ImageName = ImageName;
    }
    public void setImagePath(String ImagePath){
        this.ImagePath = ImagePath;
    }
    public void setIsView(boolean IsView){
        this.IsView = IsView;
    }
    public void setSystemHeadId(String SystemHeadId){
        this.SystemHeadId = SystemHeadId;
    }
    public String getCreateTime(){
        return this.CreateTime;
    }
    public String getImageName(){
        return this.ImageName;
    }
    public String getImagePath(){
        return this.ImagePath;
    }
    public boolean getIsView(){
        return this.IsView;
    }
    public String getSystemHeadId(){
        return this.SystemHeadId;
    }
}
