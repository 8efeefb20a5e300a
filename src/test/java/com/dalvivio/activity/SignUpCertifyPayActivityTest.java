package com.dalvivio.activity;

import static com.dalvivio.activity.ActivityInfoActivityTest.open;
import static com.dalvivio.activity.ActivityInfoActivityTest.text;
import static com.dalvivio.activity.ActivityInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.wxapi.WXPayEntryActivity;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** D4 paying a sign-up with Alipay or WeChat Pay (both answer unpaid), D5 the voucher once paid. */
@RunWith(RobolectricTestRunner.class)
public class SignUpCertifyPayActivityTest {

    private String activityId;
    private User user;

    /** A signed-up user on a paid activity, on its screen. */
    private ActivityInfoActivity signedUpOnAPaidActivity(boolean paid) throws Exception {
        activityId = Backend.createActivity(Backend.register(), "游泳课", "\"Price\":\"15\"");
        user = Backend.logIn(Backend.register());
        Backend.signUp(user, activityId);
        if (paid) {
            Backend.paid(user, activityId);
        }
        return open(activityId);
    }

    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private boolean sent(String op, String part) {
        String body = StandIn.get().lastRequest(op);
        return body != null && body.contains("\"product_id\":\"" + activityId + "\"") && body.contains(part);
    }

    /** The pay host's answer has reached the screen: its progress dialog is gone. */
    private static boolean answered() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void alipayAnswersUnpaidAndTheFailureIsReported() throws Exception {
        ActivityInfoActivity info = signedUpOnAPaidActivity(false);
        Button pay = (Button) info.findViewById(R.id.pay_btn);
        assertEquals("立即支付", pay.getText().toString());
        pay.performClick();
        SignUpCertifyPayActivity screen = next(SignUpCertifyPayActivity.class).get();
        assertEquals("￥15", text(screen.getWindow().getDecorView(), R.id.money));

        screen.findViewById(R.id.sure_pay).performClick();
        waitFor(() -> sent("pay/result", "\"paystatus\":\"1\"") && answered());
        assertEquals("支付失败", Backend.latestToast());
        assertTrue(sent("alisign/sign", "\"total_fee\":\"15\""));
        assertEquals("4", Backend.comInfo(user, activityId).get("ApplyType").getAsString());
        assertTrue(screen.findViewById(R.id.sure_pay).isEnabled());
    }

    @Test
    public void weChatPayIsSignedAndItsCancelComesBackThroughThePayCallback() throws Exception {
        signedUpOnAPaidActivity(false).findViewById(R.id.pay_btn).performClick();
        ActivityController<SignUpCertifyPayActivity> controller = next(SignUpCertifyPayActivity.class);
        SignUpCertifyPayActivity screen = controller.get();

        screen.findViewById(R.id.wechat).performClick();
        screen.findViewById(R.id.sure_pay).performClick();
        waitFor(() -> sent("wxsign/sign", "\"total_fee\":1500") && screen.findViewById(R.id.sure_pay).isEnabled());

        // the WeChat app answers "cancelled" to the callback screen, and the pay screen comes back
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2);
        controller.pause();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        controller.resume();
        waitFor(() -> sent("pay/result", "\"paystatus\":\"1\"") && answered());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPaidSignUpShowsItsVoucherWithABarcode() throws Exception {
        ActivityInfoActivity info = signedUpOnAPaidActivity(true);
        Button pay = (Button) info.findViewById(R.id.pay_btn);
        assertEquals("已经支付", pay.getText().toString());
        assertFalse(pay.isEnabled());
        View voucher = info.findViewById(R.id.beforepay);
        assertEquals(View.VISIBLE, voucher.getVisibility());

        voucher.performClick();
        SignUpCertifyActivity screen = next(SignUpCertifyActivity.class).get();
        String note = Backend.comInfo(user, activityId).get("note").getAsString();
        assertEquals(note, text(screen.getWindow().getDecorView(), R.id.certify_code));
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.code_icon)).getDrawable()).getBitmap());
    }
}
