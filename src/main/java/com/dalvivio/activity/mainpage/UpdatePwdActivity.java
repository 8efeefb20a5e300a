package com.dalvivio.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.storage.dao.DaoManager;
import com.dalvivio.R;
import com.dalvivio.account.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.AppState;
import com.zensarex.basic.util.StringHelper;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

/**
 * Screen for resetting the password with a token taken from the starting intent. It also sends the
 * device token, location, mobile-list and file-upload requests, each answered by its own callback
 * class.
 */
public class UpdatePwdActivity extends NfBaseActivity {

    private WidgeButton backButton;
    private Button submitButton;

    EditText passwordInput;
    EditText repasswordInput;
    String token;

    User user;

    private View layoutView;

    /**
     * Static bridge so listener and callback classes in this package can reach the private
     * verifyMobiles.
     */
    static void verifyMobilesOf(UpdatePwdActivity activity, ArrayList list) {
        activity.verifyMobiles(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutView = m_inflater.inflate(R.layout.update_pwd, null);
        m_contentView.addView(layoutView);
        // initViews must run first: bindListeners sets listeners on backButton and submitButton,
        // which stay null until initViews creates or finds them.
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.a(this);
    }

    private void initViews(){
        // 头部导航栏
        getNavigationBar().setAppWidgeTitle("重置密码");
        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        submitButton = (Button) this.findViewById(R.id.submit_btn);
        passwordInput = (EditText)findViewById(R.id.input_password);
        repasswordInput = (EditText)findViewById(R.id.input_repassword);

        Intent intent=getIntent();
        // Stored as given; it is null when the intent has no "token" extra.
        token = intent.getStringExtra("token");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new UpdatePwdBackListener(this));

        submitButton.setOnClickListener(new UpdatePwdSubmitListener(this));

    }

    /**
     * The token argument, not the field, is sent and is also handed to ResetPasswordCallback.
     */
    final void resetPassword(String pwd , String token) {
        d_2 param = JsonParamsFactory.create();
        param.a("UserID", null);
        param.a("Pwd", pwd);
        param.a("Token",token);
        ApiClient.getInstance().updatePassword(param, new ResetPasswordCallback(this, token));
    }

    public void submitToken(final String deviceToken) {
        d_2 param = JsonParamsFactory.create();
        // Any exception while setting the token is swallowed, so SubmitTokenTask still runs with
        // the same param.
        try {
            param.a("Token", deviceToken);
        }catch (Exception ex){
        }

        TaskExecutor.getInstance().execute(new SubmitTokenTask(this, param, deviceToken));


    }

    final void updateLocation(double longitude, double latitude, String token) {
        d_2 param = JsonParamsFactory.create();

        param.a("Longitude", longitude);
        param.a("Latitude", latitude);
        param.a("Token",token);
        ApiClient.getInstance().updateLocation(param, new UpdateLocationCallback(this, latitude, longitude));
    }

    ArrayList<String> tokenList = null;

    final void fetchData() {
        d_2 param = JsonParamsFactory.create();


        ApiClient.getInstance().fetchMobileList(param, new FetchDataCallback(this));
    }

    private void verifyMobiles(ArrayList<String> mobiles) {
        DaoManager dao = DaoManager.getInstance();

        ArrayList<User> users = (ArrayList) dao.getUserDao().loadAll();

        for(int i= 0;i < tokenList.size();i++) {
            if(StringHelper.isSame(users.get(0).getMb(), mobiles.get(i))) {
                AppState.contactMatched = true;
                notifyVerified();
            }
        }
    }

    private void notifyVerified() {
        TaskExecutor.getInstance().execute(new NotifyVerifiedTask(this));
    }

    final void uploadFile(String file64,String fileName) {
        d_2 param = JsonParamsFactory.create();
        param.a("Base64String", file64);
        param.a("FileName", fileName);
        // With no readable current user or token, the upload is dropped and no request is sent.
        try {
            param.a("Token", UserManager.getInstance().getUser().getToken());
        }catch (Exception ex){
            return;
        }

        ApiClient.getInstance().uploadFile(param, new UploadFileCallback(this));
    }

    /**
     * Every touch goes through hideKeyBoard, and its result is returned as the result of this
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }


}
