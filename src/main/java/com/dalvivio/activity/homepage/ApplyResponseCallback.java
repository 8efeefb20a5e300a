package com.dalvivio.activity.homepage;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 活动报名的回答：关掉等待框；成功时提示并关掉报名表，失败时提示服务器给的原因，
 * 登录过期 (104) 时去登录。
 */
public class ApplyResponseCallback implements HttpCallBack {

    private HomeWriteSignActivity activity;

    public ApplyResponseCallback(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        JSONObjectDef jsonstring = null;
        try {
            jsonstring = JSONUtil.createJSONObject(response.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
        if (DataUtil.isNull(value)) {
            activity.toastShow("报名失败，请稍后再试", activity);
            return;
        }
        BaseRespEntity respEntity;
        try {
            respEntity = new Gson().fromJson(value.toString(), BaseRespEntity.class);
        } catch (Exception e) {
            return;
        }
        if (respEntity.getIsSuccess()) {
            activity.toastShow("报名成功", activity);
            activity.finish();
        } else if (respEntity.getResponseCode() != null && respEntity.getResponseCode() == 104) {
            DataUtil.certiLogin(activity);
        } else {
            activity.toastShow(DataUtil.cs(respEntity.getErrorMsg()), activity);
        }
    }
}
