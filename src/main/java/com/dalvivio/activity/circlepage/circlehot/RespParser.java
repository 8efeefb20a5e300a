package com.dalvivio.activity.circlepage.circlehot;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

/**
 * 读出服务器答复 "d" 下的实体（Gson）；超时、无法解析时为 null。本包各回调共用。
 */
class RespParser {

    private RespParser() {
    }

    static <T extends BaseRespBean> T parse(ResultResponse response, Class<T> cls) {
        if (response.getState() != ResultResponse.State.SUCCESS.getValue()) {
            return null;
        }
        try {
            JSONObjectDef json = JSONUtil.createJSONObject(response.getData());
            JSONObjectDef value = EntityParser.getJSONObject("d", json, null);
            if (DataUtil.isNull(value)) {
                return null;
            }
            return new Gson().fromJson(DataUtil.cs(value.toString()), cls);
        } catch (Exception e) {
            return null;
        }
    }
}
