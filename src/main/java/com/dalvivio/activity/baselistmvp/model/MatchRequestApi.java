package com.dalvivio.activity.baselistmvp.model;

import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

/**
 * 赛事的请求：按赛事id取赛事详情 (登录了带上 Token，没登录 Token 为空)
 */
public class MatchRequestApi {

	private static final MatchRequestApi INSTANCE = new MatchRequestApi();

	private MatchRequestApi() {
	}

	public static MatchRequestApi getInstance() {
		return INSTANCE;
	}

	public void requestMatchDetail(HttpCallBack callBack, String matchId) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("MatchId", DataUtil.cs(matchId));
		if (DataCenter.getInstance().getUser() == null) {
			params.put("Token", "");
		} else {
			params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
		}
		NFacade.get().getMatchDetail(params, callBack);
	}
}
