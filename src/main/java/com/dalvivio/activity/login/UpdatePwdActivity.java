/*
 * Resets the password with a token passed in the launching intent, then signs the user in through
 * a chain of server calls. The submit listener checks that both fields match and are non-empty and
 * that a token exists before calling reqUpdatePwd. On success, reqUserInfo fetches the profile
 * through a background command, stores it in DataCenter, replaces the local user table and then
 * calls getUserList and reqLocationData. getUserList compares the stored user's Mb with the
 * returned names; on a match, log printing is switched on and findFile uploads the zipped log,
 * which is removed from the cache on success. reqLocationData sends the coordinates and opens
 * MainActivity when the server accepts them.
 */
package com.dalvivio.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.UsersListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.RkyLog;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.device.cache.CacheManager;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 找回密码
 *
 * */
public class UpdatePwdActivity extends NfBaseActivity {

    private Button submit;
    private View view ;
    private EditText inputPassword;
    private EditText inputRepassword;
    private WidgeButton button;
    /**
     * Read from the "token" intent extra; it is used both to reset the password and then as the
     * login token.
     */
    private String token;
    /**
     * Filled from the profile response in reqUserInfo and also stored in DataCenter and the local
     * database.
     */
    private User user;
    /**
     * Stays null until getUserList gets a successful response; searchUserLog loops over this
     * field.
     */
    private ArrayList<String> usersList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.update_pwd, null);
        m_contentView.addView(view);
        initView();
        setListener();
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void initView() {
        getNavigationBar().setAppWidgeTitle("重置密码");
        button = new WidgeButton(this);
        button.setBackgroundResource(R.drawable.icon_arrow_down_white);
        setLeftMenu(button);
        m_rlNavigationBar.setBackgroundResource(R.color.green);
        getNavigationBar().setBgImageView(R.color.green);

        submit = (Button)findViewById(R.id.submit_btn);
        inputPassword = (EditText)findViewById(R.id.input_password);
        inputRepassword = (EditText)findViewById(R.id.input_repassword);
        // Read once; when the extra is missing or empty, tapping submit does nothing.
        token = getIntent().getStringExtra("token");
    }

    private void setListener() {
        //返回
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password  = inputPassword.getText().toString();
                String repassword = inputRepassword.getText().toString();
                // Both fields must match and be non-empty; for example "" and "" are equal but
                // fail the emptiness check, so the toast is shown.
                if (password.equals(repassword)&& Strings.notNullOrEmpty(password) &&Strings.notNullOrEmpty(repassword)) {
                    // An empty token skips the request without any message.
                    if (Strings.notNullOrEmpty(token)) {
                        reqUpdatePwd(password,token);//重置密码
                    }

                } else {
                    toastShow("密码错误", context);
                }
            }
        });
    }

    /**
     * 修改密码
     *
     * */
    private void reqUpdatePwd(String password,final String token) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        // UserID is sent as null; only Pwd and Token carry values.
        params.put("UserID", null);
        params.put("Pwd", password);//用户提交修改的密码
        params.put("Token", token);
        NFacade.get().updatepwd(params,new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring,null);
                if (!DataUtil.isNull(value)){
                    BaseRespEntity respEntity ;
                    try{
                        // A parse failure ends the callback without a message.
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    }catch (Exception e) {
                        return;
                    }

                    if(respEntity.getIsSuccess()){
                        // The same token used for the reset is passed on to load the profile and
                        // becomes the session token.
                        reqUserInfo(token);//重置成功，登录了
                    }else{
                        toastShow(respEntity.getErrorMsg(),context);//username/pwd/error
                    }
                }
            }

        });

    }

    public void reqUserInfo(final String token) {

        // Declared final so the anonymous Command below can capture it.
        final JSONObjectDef params = JSONUtil.createJSONObject();
        // Any exception from put is swallowed, leaving params without a Token.
        try {
            params.put("Token", token);
        }catch (Exception e){
        }
        //用户信息
        Command command = new Command() {
            @Override
            public void execute() {
                NFacade.get().userInfo(params, new HttpCallBack() {
                    @Override
                    public void execute(ResultResponse response) {
                        JSONObjectDef jsonstring = null;

                        try {
                            jsonstring = JSONUtil.createJSONObject(response.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,null);
                        if (!DataUtil.isNull(value)){
                            Gson gson = new Gson();
                            if (!DataUtil.isNull(value)){

                                UserEntity extInfo;
                                try {
                                    // This parse uses the raw string, without the DataUtil.cs step
                                    // the other callbacks apply.
                                    extInfo = gson.fromJson(value.toString(), UserEntity.class);

                                }catch (Exception e){
                                    return;
                                }
                                if (extInfo.getIsSuccess()) {
                                    user = extInfo.getExtInfo();
                                    // The token is set from the parameter onto the user, so the
                                    // saved row carries it and SplashActivity can restore it at
                                    // the next launch.
                                    user.setToken(token);//赋值token
                                    DataCenter.getInstance().setToken(token);
                                    DataCenter.getInstance().setUser(user);
                                    // Coordinates come from DataCenter, as filled by
                                    // SplashActivity's location listener, and are stored on the
                                    // user as strings.
                                    DataCenter.getInstance().getUser().setLongitude("" + DataCenter.getInstance().getLongitude());//设置经度
                                    DataCenter.getInstance().getUser().setLatitude("" + DataCenter.getInstance().getLatitude());//设置纬度
                                    DataCenter.getInstance().getUser().setImageUrl(""+extInfo.getExtInfo().getImageUrl());
                                    // Clearing the table before the insert keeps a single row,
                                    // which SplashActivity and searchUserLog read with get(0).
                                    DBHandler.getDaoSession().getUserDao().deleteAll();
                                    DBHandler.getDaoSession().getUserDao().insert(user);
                                    getUserList();//得到用户名列表
                                    reqLocationData(DataCenter.getInstance().getLongitude(), DataCenter.getInstance().getLatitude(), token);
                                }
                            }
                        }
                    }
                });
            }
        };
        IOController.get().executeCommandOnThread(command);
    }

    /**
     * 请求定位数据
     * */
    private void reqLocationData(double Longitude, double Latitude, String Token){
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Longitude", Longitude);//设置经度
        params.put("Latitude", Latitude);//设置纬度
        params.put("Token", Token);
        NFacade.get().resetLongituLatitude(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    // Unlike the other callbacks, this parse is not wrapped in a try; a null
                    // result is skipped.
                    BaseRespBean extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
                    if (extInfo != null) {
                        if (extInfo.getIsSuccess()) {
                             // The values sent in the request are copied onto the DataCenter user
                             // as strings once the server accepts them.
                             DataCenter.getInstance().getUser().setLatitude("" + Latitude);
                             DataCenter.getInstance().getUser().setLongitude("" + Longitude);
                             // MainActivity is started without finishing this activity.
                             gotoActivity(new Intent(UpdatePwdActivity.this,MainActivity.class));
                        } else {
                            toastShow(extInfo.getErrorMsg(), context);//位置信息上传失败
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取用户列表
     *
     * */
    private void getUserList() {
        // The user list request sends no parameters.
        JSONObjectDef params = JSONUtil.createJSONObject();
        NFacade.get().getUploadUsers(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring,null);
                if (!DataUtil.isNull(value)){
                    Gson gson = new Gson();
                    UsersListEntity extInfo;
                    try {
                        // The response text is passed through jsonStringFilter and then cs before
                        // Gson parses it.
                        extInfo = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), UsersListEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (extInfo.getIsSuccess()) {
                        usersList = extInfo.getExtInfo();
                        searchUserLog(usersList);
                    }


                }
            }
        });
    }

    /**
     * 查询当前的是否包含在该用户列表之内
     *
     * */
    private void searchUserLog(ArrayList<String> userslist) {
        // Compares against the first stored user, the row inserted in reqUserInfo.
        ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession().getUserDao().loadAll();
        // findFile is called once for each matching entry, so a name listed twice starts two
        // uploads.
        for (int i=0;i< usersList.size();i++){
            if (Strings.equals(users.get(0).getMb(),userslist.get(i))){
                // Switches on log printing before the log file is uploaded.
                RkyLog.m_bPrintLog = true;
                findFile();
            }
        }
    }

    /**
     * 在后台线程上传日志压缩文件
     * */
    private void findFile() {
        Command Command = new Command() {
            @Override
            public void execute() {
                // The path and the File are both taken from getZipLog, called twice.
                String logFilePath = CacheManager.get().getZipLog();
                File logFile = new File(CacheManager.get().getZipLog());
                String logFileName = logFile.getName();

                try {
                    //参数1： 文件base64的String ，参数2：文件名字
                    uploadFileLog(DataUtil.encodeBase64File(logFilePath), logFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Reading and Base64-encoding the file happen off the calling thread through IOController.
        IOController.get().executeCommandOnThread(Command);
    }

    /**
     * 上传日志
     *
     * */
    private void uploadFileLog(String basestring, String filename) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Base64String", basestring);
        params.put("FileName", filename);
        try {
            // Any exception while reading the token, for example from a missing user, ends the
            // upload before a request is sent.
            params.put("Token", DataCenter.getInstance().getUser().getToken());//Token是否设置
        } catch (Exception e) {
            return;
        }
        NFacade.get().uploadFileLog(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    BaseRespEntity extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (extInfo.getIsSuccess()) {
                        //成功后要 删除zip缓存目录
                        CacheManager.get().removeLog();

                    } else {
                        // A response code of 104 hands this activity to DataUtil.certiLogin; other
                        // failures are ignored.
                        if (extInfo.getResponseCode() == 104) {
                            DataUtil.certiLogin(UpdatePwdActivity.this);
                        }
                    }
                }
            }
        });
    }


}
