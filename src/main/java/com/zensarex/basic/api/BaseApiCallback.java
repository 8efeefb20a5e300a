package com.zensarex.basic.api;

import com.google.gson.Gson;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 回答的 "d" 按子类给的类型 T 解析后交给 onDataSuccess。IsSuccess 为 false、超时或解析不了时
 * 交的是 null，所以使用者都先判空。
 */
public abstract class BaseApiCallback<T> implements HttpCallBack {

    public abstract void onDataSuccess(T entity);

    @Override
    public void execute(ResultResponse response) {
        onDataSuccess(parse(response));
    }

    private T parse(ResultResponse response) {
        try {
            JSONObjectDef json = JSONUtil.createJSONObject(response.getData());
            JSONObjectDef value = EntityParser.getJSONObject("d", json, null);
            if (value == null || !value.getJsonObject().optBoolean("IsSuccess")) {
                return null;
            }
            // T 是子类（或匿名类）写在 BaseApiCallback<...> 里的类型
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return new Gson().fromJson(value.toString(), type);
        } catch (Exception e) {
            return null;
        }
    }
}
