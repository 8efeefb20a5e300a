package com.dalvivio.activity.baselistmvp.model;

import com.dalvivio.entity.info.SpecialTopicBean;
import com.dalvivio.entity.req.NowTopicEntity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.entity.req.SpecialTopicEntity;
import com.zensarex.basic.api.BaseApiCallback;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * 几个界面共用的请求：发出请求，回答有数据时交给各自的回调。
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
}
