package com.dalvivio.common;

import com.dalvivio.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛事详情上的显示：赛事级别的图标，报名按钮上按赛事状态、订单状态显示的字；约战的费用方式和状态 (状态号的文本为键)。
 */
public class MatchDisplayHelper {

	/** 订单状态：0 未报名不在表里，4 待付款 */
	public static final Map<String, String> orderStateTexts = new HashMap<String, String>();

	/** 赛事状态：1 报名中 */
	public static final Map<String, String> matchStateTexts = new HashMap<String, String>();

	/** 约战的费用方式：1 AA，2 免费 */
	public static final Map<String, String> expenseTypeNames = new HashMap<String, String>();

	/** 约战状态：1 待应战 … 7 已结束 */
	public static final Map<String, String> fancierStateNames = new HashMap<String, String>();

	static {
		orderStateTexts.put("1", "已报名");
		orderStateTexts.put("2", "审核中");
		orderStateTexts.put("3", "已付款");
		orderStateTexts.put("4", "待付款");
		orderStateTexts.put("5", "已取消");
		matchStateTexts.put("0", "未开始报名");
		matchStateTexts.put("1", "我要报名");
		matchStateTexts.put("2", "报名已截止");
		matchStateTexts.put("3", "比赛进行中");
		matchStateTexts.put("4", "比赛已结束");
		expenseTypeNames.put("1", "AA");
		expenseTypeNames.put("2", "免费");
		fancierStateNames.put("1", "待应战");
		fancierStateNames.put("2", "待应战");
		fancierStateNames.put("3", "未开始");
		fancierStateNames.put("4", "应战中");
		fancierStateNames.put("5", "待上传结果");
		fancierStateNames.put("6", "待确认结果");
		fancierStateNames.put("7", "约战已结束");
	}

	/**
	 * 级别 "1"、"2"、"3" 的图标；其它级别没有图标，得 0
	 */
	public static int getLevelDrawable(String level) {
		if ("1".equals(level)) {
			return R.drawable.match_level_1;
		} else if ("2".equals(level)) {
			return R.drawable.match_level_2;
		} else if ("3".equals(level)) {
			return R.drawable.match_level_3;
		}
		return 0;
	}
}
