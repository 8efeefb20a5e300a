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
 * 团队报名的回答：关掉等待框；成功时提示并关掉报名页，失败时提示服务器给的原因。
 */
public class RegistrationCallback implements HttpCallBack {

    private GroupRegistrationFragment fragment;

    public RegistrationCallback(GroupRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(ResultResponse response) {
        fragment.progressHelper.dismissProgress();
        if (fragment.getActivity() == null) {
            return;
        }
        JSONObjectDef jsonstring = null;
        try {
            jsonstring = JSONUtil.createJSONObject(response.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
        if (DataUtil.isNull(value)) {
            fragment.toastShow("报名失败，请稍后再试", fragment.activityContext);
            return;
        }
        BaseRespEntity respEntity;
        try {
            respEntity = new Gson().fromJson(value.toString(), BaseRespEntity.class);
        } catch (Exception e) {
            return;
        }
        if (respEntity.getIsSuccess()) {
            fragment.toastShow("报名成功", fragment.activityContext);
            fragment.getActivity().finish();
        } else {
            fragment.toastShow(DataUtil.cs(respEntity.getErrorMsg()), fragment.activityContext);
        }
    }
}
