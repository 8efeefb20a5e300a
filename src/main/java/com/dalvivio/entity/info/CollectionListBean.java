/*
 * Serializable bean for one collection record: ids, names, a count and an int type, each reached
 * through a plain getter and setter.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class CollectionListBean implements Serializable{

	//收藏唯一标识
	  private String CollectionId;
	  
	  //收藏名称
	  private String CollectionName;
	  
	   //收藏主体标识
	  private String CollectionTypeId;
	  
	   //收藏次数
	  private int Count;
	  
	   //主体类型
	  private int Type;
	  
	   //用户标识
	  private String UserId;
	  
	   //用户名
	  private String UserName;
	  /**
	   * Here the parameters share their fields' names, so this is required. Without it the
	   * parameter would be assigned to itself and the field would stay null.
	   */
	  public void setCollectionId(String CollectionId) {
	   this.CollectionId = CollectionId;
	  }
	  public void setCollectionName(String CollectionName) {
	   this.CollectionName = CollectionName;
	  }
	  public void setCollectionTypeId(String CollectionTypeId) {
	   this.CollectionTypeId = CollectionTypeId;
	  }
	  
	  public int getCount() {
		return Count;
	}
	/**
	 * Unlike the other setters, this one uses a lower-case parameter and assigns Count without
	 * this; Count reads 0 until it is set.
	 */
	public void setCount(int count) {
		Count = count;
	}
	public void setType(int Type) {
	   this.Type = Type;
	  }
	  public void setUserId(String UserId) {
	   this.UserId = UserId;
	  }
	  public void setUserName(String UserName) {
	   this.UserName = UserName;
	  }

	  public String getCollectionId() {
	   return CollectionId;
	  }

	  public String getCollectionName() {
	   return CollectionName;
	  }

	  public String getCollectionTypeId() {
	   return CollectionTypeId;
	  }


	  public int getType() {
	   return Type;
	  }

	  public String getUserId() {
	   return UserId;
	  }

	  public String getUserName() {
	   return UserName;
	  }
	}
