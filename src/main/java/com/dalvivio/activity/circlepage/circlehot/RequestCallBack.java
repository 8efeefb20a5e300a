package com.dalvivio.activity.circlepage.circlehot;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 报名、订单请求的回调：答复读成 ResponseDto（ExtInfo 按 resultType 解析）交给 onSuccess；
 * 超时或答复无法解析时 onFailure；两种情况最后都调 onFinish。
 */
abstract class RequestCallBack implements HttpCallBack {

    private final Class<?> resultType;

    RequestCallBack(Class<?> resultType) {
        this.resultType = resultType;
    }

    protected abstract void onSuccess(ResponseDto t);

    public abstract void onFailure(Throwable t, String strMsg);

    /**
     * 请求结束（成功、失败之后）
     */
    public void onFinish() {
        // 子类在这里关闭进度框
    }

    @Override
    public void execute(ResultResponse response) {
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            onFailure(new Exception("请求超时或答复无法解析"), "");
        } else {
            Object result = null;
            if (entity.getIsSuccess() && !DataUtil.isNull(entity.getExtInfo())) {
                try {
                    result = new Gson().fromJson(entity.getExtInfo(), resultType);
                } catch (Exception e) {
                    result = null;
                }
            }
            onSuccess(new ResponseDto(entity.getIsSuccess(), DataUtil.cs(entity.getErrorMsg()), result));
        }
        onFinish();
    }
}
