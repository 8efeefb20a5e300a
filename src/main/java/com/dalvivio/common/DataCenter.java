package com.dalvivio.common;

import com.dalvivio.entity.info.Address;
import com.dalvivio.entity.info.CreateActiBean;
import com.dalvivio.entity.info.CreateCircleBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.zensarex.basic.crypt.AES;

import main.java.com.rockey.dao.gen.User;

/**
 * 会话数据中心：当前用户、token、定位、创建中的活动/圈子、已选图片等，进程内共享。
 * NfApplication 启动时调用 initDataCenter()，之前 getInstance() 为 null。
 */
public class DataCenter {

	private static DataCenter instance;

	private User user;// 当前用户
	private String token;// 登录token
	private double latitude;// 纬度
	private double longitude;// 经度
	private Address address;// 定位得到的地址
	private String sign;// 图片选择的来源标记（如 "Publish"）

	// 创建活动、创建圈子分步填写的数据
	private CreateActiBean actiBean = new CreateActiBean();
	private CreateCircleBean circleBean = new CreateCircleBean();
	// 发布时已选的图片
	private PhotoListEntity photoListEntity = new PhotoListEntity();

	// 一次性标记：由修改的界面置位，返回的界面读取后清除
	private boolean isCircleInfoChanged = false;
	private boolean isCircleDetailChanged = false;
	private boolean isActiNumberDelete = false;

	// 发表动态时先传图片再发表：待发的内容，还没传完的图片数
	private String pendingContent = "";
	private int pendingCount = 0;

	private DataCenter() {
	}

	public static DataCenter getInstance() {
		return instance;
	}

	public static synchronized void initDataCenter() {
		if (instance == null) {
			instance = new DataCenter();
		}
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 服务器下发的AES密钥（已用RSA解密），同时交给传输加密使用。
	 */
	public void setAesKey(String aesKey) {
		AES.setKey(aesKey);
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public CreateActiBean getActiBean() {
		return actiBean;
	}

	public CreateCircleBean getCircleBean() {
		return circleBean;
	}

	public PhotoListEntity getPhotoListEntity() {
		return photoListEntity;
	}

	public boolean getIsCircleInfoChanged() {
		return isCircleInfoChanged;
	}

	public void setIsCircleInfoChanged(boolean isCircleInfoChanged) {
		this.isCircleInfoChanged = isCircleInfoChanged;
	}

	public boolean getIsCircleDetailChanged() {
		return isCircleDetailChanged;
	}

	public void setIsCircleDetailChanged(boolean isCircleDetailChanged) {
		this.isCircleDetailChanged = isCircleDetailChanged;
	}

	public boolean getIsActiNumberDelete() {
		return isActiNumberDelete;
	}

	public void setIsActiNumberDelete(boolean isActiNumberDelete) {
		this.isActiNumberDelete = isActiNumberDelete;
	}

	public String getPendingContent() {
		return pendingContent;
	}

	public void setPendingContent(String pendingContent) {
		this.pendingContent = pendingContent;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}
}
