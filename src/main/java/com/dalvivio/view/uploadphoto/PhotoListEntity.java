/*
 * Serializable holder of PhotoBean items that starts with an empty list; setList swaps in the
 * given instance rather than copying it.
 */
package com.dalvivio.view.uploadphoto;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoListEntity implements Serializable{
	
	    private ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();

	    public ArrayList<PhotoBean> getList() {
	        return list;
	    }

	    public void setList(ArrayList<PhotoBean> list) {
	        this.list = list;
	    }
	
}
