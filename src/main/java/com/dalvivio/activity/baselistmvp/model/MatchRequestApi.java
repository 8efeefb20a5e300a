package com.dalvivio.activity.baselistmvp.model;

import com.dalvivio.entity.info.SpecialTopicBean;
import com.dalvivio.entity.req.NowTopicEntity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.entity.req.SpecialTopicEntity;
import com.zensarex.basic.api.BaseApiCallback;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * 几个界面共用的请求：发出请求，回答有数据时交给各自的回调 (赛事详情的回答整个交给回调)。
 */
public class MatchRequestApi {

    /** 话题标签 */
    public interface TopicTagsListener {
        void onSuccess(ArrayList<NowTopicListEntity> tags);
    }

    /** 专题话题的众筹进度 */
    public interface SpecialTopicCallback {
        void onSuccess(SpecialTopicBean bean);
    }

    private static final MatchRequestApi INSTANCE = new MatchRequestApi();

    private MatchRequestApi() {
    }

    public static MatchRequestApi getInstance() {
        return INSTANCE;
    }

    public void requestTopicTags(final TopicTagsListener listener) {
        NFacade.get().getTopicTags(JSONUtil.createJSONObject(), new BaseApiCallback<NowTopicEntity>() {
            @Override
            public void onDataSuccess(NowTopicEntity entity) {
                if (entity != null && entity.getExtInfo() != null) {
                    listener.onSuccess(entity.getExtInfo());
                }
            }
        });
    }

    public void getSpecialTopic(final SpecialTopicCallback callback, String topicId) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("NowTopicID", topicId);
        NFacade.get().getSpecialTopic(params, new BaseApiCallback<SpecialTopicEntity>() {
            @Override
            public void onDataSuccess(SpecialTopicEntity entity) {
                if (entity != null && entity.getExtInfo() != null && entity.getExtInfo().size() > 0) {
                    callback.onSuccess(entity.getExtInfo().get(0));
                }
            }
        });
    }

    /** 赛事详情：按赛事id取 (登录了带上 Token，没登录 Token 为空) */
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
