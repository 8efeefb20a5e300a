/*
 * Holds the app's default locale and static lookup tables that map code strings to Chinese display
 * labels. Each HashMap is filled by its own static block when the class first loads, so the tables
 * are complete before any caller reads them.
 */
package com.dalvivio.common;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppConstants {
	private static final Locale defaultLocale = Locale.US;
	
	public static Locale getDefaultLocale()
	{ return defaultLocale; };
	
	/**
	 * Keys are strings, so a numeric code must be turned into its string form first; get returns
	 * null for an unknown key, for example IsLooktype.get("0") is null while IsActitype.get("0")
	 * gives the public activity label.
	 */
	public static Map<String,String> IsLooktype=new HashMap<String,String>();
	static{
		IsLooktype.put("1", "仅圈主可发起活动");
		IsLooktype.put("2", "任何人可发起活动");
	}
	
	public static Map<String,String> IsActitype=new HashMap<String,String>();
	static{
		IsActitype.put("0", "公开活动");
		IsActitype.put("1", "圈内活动");
	}
	
	public static Map<String,String> ActivityStatus=new HashMap<String,String>();
	static{
		ActivityStatus.put("1", "未开始");
		ActivityStatus.put("2", "已开始");
		ActivityStatus.put("3", "已结束");
	}
	
	public static Map<String,String> IsChecktype=new HashMap<String,String>();
	static{
		IsChecktype.put("1","任何人都可加入");
		IsChecktype.put("2","需要提交申请");
		IsChecktype.put("3","需要回答问题");
		
	}
	
	/**
	 * Ten sport kinds keyed "0" to "9"; balltype.get("4") returns the basketball label and "9" is
	 * the catch-all other.
	 */
	public static Map<String,String> balltype=new HashMap<String,String>();
	static{
		balltype.put("0","跑步");
		balltype.put("1","健走");
		balltype.put("2","骑行");
		balltype.put("3","足球");
		balltype.put("4","篮球");
		balltype.put("5","羽毛球");
		balltype.put("6","健身");
		balltype.put("7","棋盘");
		balltype.put("8","乒乓球");
		balltype.put("9","其他");
	}
	
	/**
	 * Key "0" is success; "1" to "5" name failure kinds such as a failed JSON parse or no data
	 * returned.
	 */
	public static Map<String,String> httpresponse=new HashMap<String,String>();
	static{
		httpresponse.put("0", "成功");
		httpresponse.put("1", "操作失败");
		httpresponse.put("2", "验证失败");
		httpresponse.put("3", "Json解析失败");
		httpresponse.put("4", "内部异常");
		httpresponse.put("5", "未获取到数据");
	}
	public static Map<String,String> SignUpStatus=new HashMap<String,String>();
	static{
		SignUpStatus.put("0", "我要报名");
		SignUpStatus.put("1", "已报名");
		SignUpStatus.put("2", "审核中");
		SignUpStatus.put("3", "点评");
	}
}
