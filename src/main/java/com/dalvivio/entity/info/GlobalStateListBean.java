/*
 * Holds one list entry's text, two image strings and an int state as a plain mutable bean. Unlike
 * GuestInfo and the other beans around it, it does not implement Serializable, so
 * ObjectOutputStream rejects it.
 */
package com.dalvivio.entity.info;

public class GlobalStateListBean {
    private String Text;
    private String Image;
    private String ImagePic;
    /**
     * State defaults to 0 until setState is called.
     */
    private int State;
   

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public GlobalStateListBean() {
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setImagePic(String ImagePic) {
        this.ImagePic = ImagePic;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getImage() {
        return Image;
    }

    public String getImagePic() {
        return ImagePic;
    }

    public int getState() {
        return State;
    }

    
}
