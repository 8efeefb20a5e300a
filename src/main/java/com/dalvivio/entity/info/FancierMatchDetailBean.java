/*
 * Serializable bean for one match shown in a circle. It holds circle, match and order ids, title,
 * address and coordinates, times, counts, price, type codes, links, a schedule flag and link, and
 * two lists of BaseFildsEntity form fields. Each accessor only reads or writes its own field, and
 * the two setScheduleUrl overloads are told apart by argument type. Times stay as strings, and
 * nothing here checks ranges or the order between values.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈比赛详情
 *
 */
public class FancierMatchDetailBean implements Serializable {

	/**
	 * An explicit value keeps the serial version stable across compatible edits; changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	// 圈标识
	private String FancierCircleId;
	private String MatchId;
	// 订单标识
	private String OrderId;
	// 标题
	private String Title;
	// 地址
	private String Address;
	// 第三方连接地址
	private String ApiAddress;
	// 区域标识
	private String AreaId;
	// 用户
	private String CreateId;
	// 内容
	private String Details;
	// 赛事结束时间
	private String EndTime;
	// 报名结束时间
	private String EnrollEndTime;
	// 已报名人数
	private int EnteredCount;
	// 报名开始时间
	private String EnrollStartTime;
	// 图片
	private String Image;
	// H5链接
	private String Url;
	// 分享链接
	private String ShareUrl;
	// 纬度
	private double Latitude;
	// 赛事级别
	private String Level;
	// 经度
	private double Longitude;
	// 赛事类型
	private int Nature;
	// 主办方
	private String Organizer;
	// 外部标识
	private String OutNo;
	// 个人人数最大值
	private int PersonCountMax;
	// 个人人数最小值
	private int PersonCountMin;
	// 价格
	private float Price;
	// 项目类型
	private int Project;
	// 排序
	private int Sort;
	// 开始时间
	private String StartTime;
	// 状态
	private int State;
	// 是否存在赛程安排文件
	private boolean IsScheduleUrl;
	/**
	 * ScheduleUrl holds the link, and the separate IsScheduleUrl flag is set by its own overload;
	 * the flag is not derived from whether this string is null or empty.
	 */
	private String ScheduleUrl;
	// 团队人数最大值
	private int TeamCountMax;
	// 团队人数最小值
	private int TeamCountMin;
	// 支付方式
	private int TeamPayType;
	/**
	 * Both form-field lists are taken as ArrayList by the setters but returned as List, which is
	 * the same object without a copy; they stay null until set.
	 */
	private ArrayList<BaseFildsEntity> BaseFilds;
	private ArrayList<BaseFildsEntity> ExtFields;
	//订单状态
	private int OrderState;

	public String getFancierCircleId() {
		return FancierCircleId;
	}

	public void setFancierCircleId(String fancierCircleId) {
		FancierCircleId = fancierCircleId;
	}

	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return Address;
	}

	public String getApiAddress() {
		return ApiAddress;
	}

	public void setApiAddress(String ApiAddress) {
		this.ApiAddress = ApiAddress;
	}

	public String getAreaId() {
		return AreaId;
	}

	public void setAreaId(String AreaId) {
		this.AreaId = AreaId;
	}

	public String getCreateId() {
		return CreateId;
	}

	public void setCreateId(String CreateId) {
		this.CreateId = CreateId;
	}

	public String getDetails() {
		return Details;
	}

	public void setDetails(String Details) {
		this.Details = Details;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getEnrollEndTime() {
		return EnrollEndTime;
	}

	public void setEnrollEndTime(String EnrollEndTime) {
		this.EnrollEndTime = EnrollEndTime;
	}

	/**
	 * EnteredCount is stored as given and is not compared with the person or team limits.
	 */
	public int getEnteredCount() {
		return EnteredCount;
	}

	public void setEnteredCount(int EnteredCount) {
		this.EnteredCount = EnteredCount;
	}

	public String getEnrollStartTime() {
		return EnrollStartTime;
	}

	public void setEnrollStartTime(String EnrollStartTime) {
		this.EnrollStartTime = EnrollStartTime;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	/**
	 * Latitude and Longitude default to 0.0, so an unset position reads as 0.0, 0.0 and cannot be
	 * told apart from that real point.
	 */
	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String Level) {
		this.Level = Level;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	public String getMatchId() {
		return MatchId;
	}

	public void setMatchId(String MatchId) {
		this.MatchId = MatchId;
	}

	public int getNature() {
		return Nature;
	}

	public void setNature(int Nature) {
		this.Nature = Nature;
	}

	public String getOrganizer() {
		return Organizer;
	}

	public void setOrganizer(String Organizer) {
		this.Organizer = Organizer;
	}

	public String getOutNo() {
		return OutNo;
	}

	public void setOutNo(String OutNo) {
		this.OutNo = OutNo;
	}

	/**
	 * The maximum and minimum setters do not compare the two values, so a maximum of 2 with a
	 * minimum of 5 is stored as given; the team counts behave the same way.
	 */
	public int getPersonCountMax() {
		return PersonCountMax;
	}

	public void setPersonCountMax(int PersonCountMax) {
		this.PersonCountMax = PersonCountMax;
	}

	public int getPersonCountMin() {
		return PersonCountMin;
	}

	public void setPersonCountMin(int PersonCountMin) {
		this.PersonCountMin = PersonCountMin;
	}

	/**
	 * Price is a float, so a value such as 0.1 is held only approximately; convert it with care
	 * before showing or summing amounts.
	 */
	public float getPrice() {
		return Price;
	}

	public void setPrice(float Price) {
		this.Price = Price;
	}

	public int getProject() {
		return Project;
	}

	public void setProject(int Project) {
		this.Project = Project;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int Sort) {
		this.Sort = Sort;
	}

	/**
	 * StartTime, EndTime and the enrollment times are plain strings, so nothing here checks their
	 * format or order, such as enrollment ending before the start.
	 */
	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	/**
	 * State and OrderState are two separate int codes, both 0 until set, and setting one never
	 * changes the other.
	 */
	public int getState() {
		return State;
	}

	public void setState(int State) {
		this.State = State;
	}

	public int getTeamCountMax() {
		return TeamCountMax;
	}

	public void setTeamCountMax(int TeamCountMax) {
		this.TeamCountMax = TeamCountMax;
	}

	public int getTeamCountMin() {
		return TeamCountMin;
	}

	public void setTeamCountMin(int TeamCountMin) {
		this.TeamCountMin = TeamCountMin;
	}

	public int getTeamPayType() {
		return TeamPayType;
	}

	public void setTeamPayType(int TeamPayType) {
		this.TeamPayType = TeamPayType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setOrderId(String OrderId) {
		this.OrderId = OrderId;
	}

	public void setBaseFilds(ArrayList<BaseFildsEntity> baseFilds) {
		this.BaseFilds = baseFilds;
	}

	public void setExtFields(ArrayList<BaseFildsEntity> extFields) {
		this.ExtFields = extFields;
	}

	public String getOrderId() {
		return OrderId;
	}

	public List<BaseFildsEntity> getBaseFilds() {
		return BaseFilds;
	}

	public List<BaseFildsEntity> getExtFields() {
		return ExtFields;
	}

	public String getScheduleUrl() {
		return ScheduleUrl;
	}

	/**
	 * This String overload sets the link, while setScheduleUrl(true) resolves to the boolean
	 * overload and sets the flag. A null literal picks this String overload, because a primitive
	 * boolean cannot take null.
	 */
	public void setScheduleUrl(String scheduleUrl) {
		ScheduleUrl = scheduleUrl;
	}

	/**
	 * Reads the flag written by setScheduleUrl(boolean), not the link, and returns false until
	 * that overload is called.
	 */
	public boolean isScheduleUrl() {
		return IsScheduleUrl;
	}

	public void setScheduleUrl(boolean isScheduleUrl) {
		IsScheduleUrl = isScheduleUrl;
	}

}
