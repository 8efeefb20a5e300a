package com.dalvivio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.common.DataCenter;
import com.dao.manager.DBHandler;
import com.zensarex.basic.util.RkyLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * 数据工具：判空、偏好设置、设备与渠道信息、时间、JSON文本过滤、登录校验。
 */
public class DataUtil {

	/** 偏好设置文件名 */
	private static final String SHARE_PRE_NAME = "dalvivio";
	/** 界面上的时间格式，如 "2016-05-01 09:30" */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
	/** 渠道号在 AndroidManifest 中的 meta-data 名 */
	private static final String CHANNEL_KEY = "GEGISTER_CHANNEL";
	/** 设备类型：0 = Android */
	private static final String DEVICE_TYPE = "0";

	private DataUtil() {
	}

	/* ************************************************************
	 * 判空
	 */

	/**
	 * null，或去掉首尾空白后为空的字符串，返回true；其他对象只判断null。
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return obj.toString().trim().length() == 0;
		}
		return false;
	}

	/**
	 * 有实际内容：非空，且不是服务器给出的 "null" 文本。
	 */
	public static boolean isRightData(String data) {
		return !isNull(data) && !"null".equalsIgnoreCase(data.trim());
	}

	/**
	 * null 转为 ""，其他原样返回。
	 */
	public static String cs(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 网络图片地址（http/https）。
	 */
	public static boolean isHttpPic(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * 去掉JSON文本中的BOM和未转义的控制字符（换行、回车、制表等），使其能被解析。
	 */
	public static String jsonStringFilter(String json) {
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(json.length());
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c < 0x20 || c == '\uFEFF') {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/* ************************************************************
	 * 网络、登录
	 */

	public static boolean isNetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 未登录或token失效：提示后打开登录界面。
	 */
	public static void certiLogin(Context context) {
		certiLogin(context, true);
	}

	/**
	 * 打开登录界面。
	 * 
	 * @param showTip
	 *            是否先提示"请先登录"（列表加载时token失效传false，不提示）
	 */
	public static void certiLogin(Context context, boolean showTip) {
		if (showTip) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/* ************************************************************
	 * 偏好设置
	 */

	/**
	 * 读取偏好设置，没有时返回 ""。
	 */
	public static String getSharePre(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(SHARE_PRE_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void setSharePre(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(SHARE_PRE_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/* ************************************************************
	 * 设备、渠道、版本
	 */

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 手机标识码（IMEI），取不到时用 ANDROID_ID。
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			// 无权限或无电话模块
		}
		if (isNull(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/**
	 * 上报给服务器的设备类型（与安装统计的 DeviceType 相同）。
	 */
	public static String getDeviceInfo() {
		return DEVICE_TYPE;
	}

	/**
	 * 渠道号：AndroidManifest 中 GEGISTER_CHANNEL 的值，没有时返回 ""。
	 */
	public static String getChannelName(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object channel = info.metaData.get(CHANNEL_KEY);
				if (channel != null) {
					return channel.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/* ************************************************************
	 * 时间
	 */

	/**
	 * 当前时间加 day 天，格式 "yyyy-MM-dd HH:mm"。
	 */
	public static String getCurrentTime(int day) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		return new SimpleDateFormat(TIME_FORMAT).format(c.getTime());
	}

	/**
	 * 毫秒时间转为 "yyyy-MM-dd HH:mm"。
	 */
	public static String getFormatTime(long millis) {
		return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
	}

	/**
	 * 两个 "yyyy-MM-dd HH:mm" 时间之差 time1 - time2，单位分钟；有一个无法解析时返回0。
	 */
	public static long getTwoDay(String time1, String time2) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
		try {
			Date date1 = format.parse(time1);
			Date date2 = format.parse(time2);
			return (date1.getTime() - date2.getTime()) / (60 * 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm" 时间的年份；无法解析时返回今年。
	 */
	public static int GetYearFromDate(String time) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat(TIME_FORMAT).parse(time));
		} catch (Exception e) {
		}
		return c.get(Calendar.YEAR);
	}

	/**
	 * 时间戳，单位秒。
	 */
	public static long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/* ************************************************************
	 * 编码
	 */

	/**
	 * 小写十六进制的MD5（UTF-8）。
	 */
	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 文件内容的Base64文本（不换行）。
	 */
	public static String encodeBase64File(String path) throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} finally {
			in.close();
		}
	}

	/**
	 * 支付用的随机串：随机数的MD5。
	 */
	public static String createNonceStr() {
		return md5(String.valueOf(new java.util.Random().nextInt(10000)));
	}

	/* ************************************************************
	 * 日期与格式校验
	 */

	/**
	 * 今天的日期，格式 "yyyy-MM-dd"。
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 11位手机号（1开头，第二位3-9）。
	 */
	public static boolean isMobileNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 电子邮箱格式。
	 */
	public static boolean isValidEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 身份证号：15位数字，或17位数字加一位数字或X。
	 */
	public static boolean isValidIdCard(String idCard) {
		return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/**
	 * 能读成数字的文字，如 "30"、"0.01"；null 和 "" 不是。
	 */
	public static boolean isNumber(String str) {
		if (isNull(str)) {
			return false;
		}
		try {
			Double.parseDouble(str.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/* ************************************************************
	 * 手机号、比例、文本截取
	 */

	/**
	 * 隐藏手机号中间四位，如 "138****5678"；不是11位时原样返回。
	 */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() != 11) {
			return cs(phone);
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * part 占 total 的百分比（四舍五入到整数），如 3、4 得 "75%"；total 不大于0时为 "0%"。
	 */
	public static String getPercent(int part, int total) {
		if (total <= 0) {
			return "0%";
		}
		return Math.round(part * 100f / total) + "%";
	}

	/**
	 * 第一个 separator 之前的文本；没有 separator 时返回整个文本。
	 */
	public static String substringBefore(String str, String separator) {
		if (str == null) {
			return "";
		}
		int pos = str.indexOf(separator);
		return pos < 0 ? str : str.substring(0, pos);
	}

	/**
	 * 第一个 separator 之后的文本；没有 separator 时返回 ""。
	 */
	public static String substringAfter(String str, String separator) {
		if (str == null) {
			return "";
		}
		int pos = str.indexOf(separator);
		return pos < 0 ? "" : str.substring(pos + separator.length());
	}

	/**
	 * 解析服务器数据出错：记下异常。
	 */
	public static void handleException(Exception e, Context context) {
		RkyLog.e("DataUtil", String.valueOf(e), e);
	}

	/**
	 * token失效：清除当前用户（内存和数据库中的），下次需要时重新登录。
	 */
	public static void clearLoginInfo() {
		DataCenter.getInstance().setUser(null);
		DBHandler.getDaoSession().getUserDao().deleteAll();
	}

	/**
	 * 按 UTF-8 做 URL 编码（放进请求的 token 等）。
	 */
	public static String encode(String str) throws UnsupportedEncodingException {
		return URLEncoder.encode(str, "UTF-8");
	}

	/**
	 * 界面还在：context 不为空，是 Activity 时还没有关闭。应答回来前界面可能已经关了。
	 */
	public static boolean isContextValid(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			return !((Activity) context).isFinishing();
		}
		return true;
	}

	/**
	 * 内容开头话题标记 "#话题#" 的长度，如 "#跑步#今天" 得 4；不以 # 开头或没有第二个 # 时为 0。
	 */
	public static int getTopicTagLength(String content) {
		if (content == null || !content.startsWith("#")) {
			return 0;
		}
		int end = content.indexOf('#', 1);
		return end > 0 ? end + 1 : 0;
	}
}
