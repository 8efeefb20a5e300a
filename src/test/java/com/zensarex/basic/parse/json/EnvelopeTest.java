package com.zensarex.basic.parse.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.req.UsersListEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.google.gson.Gson;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.device.cache.ContextUtils;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading the server's answer envelope {"d": {...}} the way the screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class EnvelopeTest {

    private static JSONObjectDef d(String answer) throws JSONException {
        return EntityParser.getJSONObject("d", JSONUtil.createJSONObject(answer), null);
    }

    @Test
    public void extInfoHoldingJsonTextBecomesTheEntity() throws Exception {
        String answer = "{\"d\":{\"IsSuccess\":true,\"ResponseCode\":0,\"ErrorMsg\":\"\","
                + "\"ExtInfo\":\"{\\\"UserId\\\":\\\"u1\\\",\\\"UserName\\\":\\\"张三\\\",\\\"Mb\\\":\\\"13800000000\\\"}\"}}";
        UserEntity entity = new Gson().fromJson(d(answer).toString(), UserEntity.class);
        assertTrue(entity.getIsSuccess());
        User user = entity.getExtInfo();
        assertEquals("u1", user.getUserId());
        assertEquals("张三", user.getUserName());
        assertEquals("13800000000", user.getMb());

        String topics = "{\"d\":{\"IsSuccess\":true,\"NextPage\":false,\"ExtInfo\":"
                + "\"[{\\\"TotalCount\\\":2,\\\"topicinfo\\\":{\\\"TopicId\\\":\\\"t1\\\",\\\"Content\\\":\\\"跑步\\\"}}]\"}}";
        ArrayList<TopicListEntity> list = new Gson().fromJson(d(topics).toString(), CTopicEntity.class).getExtInfo();
        assertEquals(2, list.get(0).getTotalCount());
        assertEquals("跑步", list.get(0).getTopic().getContent());
    }

    @Test
    public void extInfoAsArrayAndPlainValue() throws Exception {
        UsersListEntity phones = new Gson().fromJson(
                d("{\"d\":{\"IsSuccess\":true,\"ExtInfo\":[\"138\",\"139\"]}}").toString(), UsersListEntity.class);
        assertEquals(2, phones.getExtInfo().size());

        BaseRespEntity failed = new Gson().fromJson(
                d("{\"d\":{\"IsSuccess\":false,\"ResponseCode\":104,\"ErrorMsg\":\"请重新登录\",\"ExtInfo\":null}}").toString(),
                BaseRespEntity.class);
        assertFalse(failed.getIsSuccess());
        assertEquals(104, (int) failed.getResponseCode());
        assertEquals("请重新登录", failed.getErrorMsg());
    }

    @Test
    public void missingEnvelopeOrBrokenTextGivesNoValue() throws Exception {
        assertNull(d("{\"x\":1}"));
        assertNull(d(""));
        assertNull(EntityParser.getJSONObject("d", null, null));
        assertEquals("true", EntityParser.getString("IsSuccess", d("{\"d\":{\"IsSuccess\":true}}"), null));
        try {
            JSONUtil.createJSONObject("<html>502</html>");
            fail("not JSON");
        } catch (JSONException expected) {
        }
    }
}
