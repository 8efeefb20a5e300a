package com.zensarex.basic.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalvivio.MainLooper;
import com.dalvivio.StandIn;
import com.dalvivio.server.StandInServer;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.device.cache.ContextUtils;
import com.zensarex.http.login.LoginPacket;
import com.zensarex.valuebeen.response.ResultResponse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.json.me.JSONObjectDef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A packet posts its JSON body to its URL and hands the answer, or the timeout, to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class PacketTest {

    private final ResultResponse[] answer = new ResultResponse[1];

    @Test
    public void postsItsBodyAndHandsTheAnswerBack() throws Exception {
        StandInServer server = StandIn.get();
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("MP", "13900000001");
        NFacade.get().getsecucode(params, response -> answer[0] = response);

        assertTrue(MainLooper.idleUntil(() -> answer[0] != null, 10, TimeUnit.SECONDS));
        assertEquals(ResultResponse.State.SUCCESS.getValue(), answer[0].getState());
        JSONObjectDef d = EntityParser.getJSONObject("d", JSONUtil.createJSONObject(answer[0].getData()), null);
        assertEquals("true", EntityParser.getString("IsSuccess", d, null));
        assertTrue(server.lastRequest("GetSecurityCode").contains("13900000001"));
        assertNotNull(server.lastSecurityCode("13900000001"));
    }

    @Test
    public void aServerThatNeverAnswersGivesTheTimeout() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // the queue is held while the request's wait is shortened from Volley's 75 s of retries
            VolleyManager.getRequestQueue().stop();
            Request request = new LoginPacket(response -> answer[0] = response).sendJsonRequestByPost(
                    "http://127.0.0.1:" + silent.getLocalPort() + "/Services/UserService.svc/Login", JSONUtil.createJSONObject());
            request.setRetryPolicy(new DefaultRetryPolicy(300, 0, 1f));
            VolleyManager.getRequestQueue().start();

            assertTrue(MainLooper.idleUntil(() -> answer[0] != null, 10, TimeUnit.SECONDS));
            assertEquals(ResultResponse.State.TIMEOUT.getValue(), answer[0].getState());
            assertEquals("", answer[0].getData());
        }
    }

    @Test
    public void aServerThatRefusesTheConnectionGivesTheTimeoutToo() throws Exception {
        int closed;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = free.getLocalPort();
        }
        new LoginPacket(response -> answer[0] = response).sendJsonRequestByPost(
                "http://127.0.0.1:" + closed + "/Services/UserService.svc/Login", JSONUtil.createJSONObject());

        assertTrue(MainLooper.idleUntil(() -> answer[0] != null, 10, TimeUnit.SECONDS));
        assertEquals(ResultResponse.State.TIMEOUT.getValue(), answer[0].getState());
        assertEquals("", answer[0].getData());
    }
}
