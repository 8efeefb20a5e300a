/*
 * Shows the signed-in user's profile and lets each field be edited, then sends the edits to the
 * server. onCreate inflates the layout, binds the views, sets up the navigation bar, image loader
 * and gallery configuration, and then attaches click listeners that open editors, dialogs or
 * pickers. onResume reloads the user through LoadUserInfoTask whenever a session user exists, and
 * refreshUserInfo copies the session user into the views and caches its token. Edit screens report
 * back through onActivityResult, which turns each request code into a numeric field key for
 * updateUserField; avatar changes go through uploadAvatar and uploadImage instead.
 */
package com.dalvivio.activity.personpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.b.d_2;
import com.e.a.b.e_2;
import com.dalvivio.R;
import com.dalvivio.account.UserSession;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.galleryfinal.common.b_2;
import com.dalvivio.galleryfinal.common.c_2;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CommonUtil;
import com.dalvivio.util.ImageUploader;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.view.wheel.ChooseBirthdayDialog;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.StringUtil;
import com.zensarex.basic.util.json.JsonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import main.java.com.rockey.dao.gen.User;

public class MyInformationActivity extends NfBaseActivity{
    /**
     * Request codes for the edit screens; only name, autograph, sports, weight and height have
     * cases in onActivityResult, so any other code reaches the default branch and nothing is sent.
     */
    private static final int REQUEST_NAME = 51;
    private static final int REQUEST_BIRTHDAY = 60;
    private static final int REQUEST_HEIGHT = 50;
    private static final int REQUEST_WEIGHT = 40;
    private static final int REQUEST_SPORTS = 30;
    private static final int REQUEST_AUTOGRAPH = 20;
    private static final int REQUEST_PHOTO = 10;

    private LinearLayout iconLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout sexLayout;
    private LinearLayout heightLayout;
    private LinearLayout weightLayout;
    private LinearLayout sportsLayout;
    private LinearLayout autographLayout;
    private Button quitButton;

    TextView birthdayText;
    TextView sexText;
    TextView nicknameText;
    TextView heightText;
    TextView weightText;
    TextView sportsText;
    TextView autographText;
    ImageView headImage;

    private WidgeButton backButton = null;
    private View rootView = null;

    /**
     * Cached by refreshUserInfo and read by onActivityResult when it sends an edited field, so it
     * holds whatever token the session user had at the last refresh.
     */
    String token = null;
    User user;

    /**
     * Filled by showBirthdayPicker with today's date, month counted from 1, to seed the birthday
     * dialog.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = m_inflater.inflate(
                R.layout.myinformation, null);
        m_contentView.addView(rootView);

        initViews();
        initNavigation();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so values changed on an edit screen
        // are fetched again; with no session user nothing is requested.
        if(!CommonUtil.isNull(UserSession.getInstance().getUser()))
            loadUserInfo(UserSession.getInstance().getUser().getToken());
    }

    private void initViews() {
        iconLayout = (LinearLayout) findViewById(R.id.my_icon);
        nicknameLayout = (LinearLayout) findViewById(R.id.nickname);
        birthdayLayout = (LinearLayout) findViewById(R.id.birthday);
        sexLayout = (LinearLayout) findViewById(R.id.sex);
        heightLayout = (LinearLayout) findViewById(R.id.height);
        weightLayout = (LinearLayout) findViewById(R.id.weight);
        sportsLayout = (LinearLayout) findViewById(R.id.sports);
        autographLayout = (LinearLayout) findViewById(R.id.autograph);
        quitButton = (Button) findViewById(R.id.quit);

        nicknameText = (TextView) findViewById(R.id.nickname_text);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        sexText = (TextView) findViewById(R.id.sex_text);
        heightText = (TextView) findViewById(R.id.height_text);
        weightText = (TextView) findViewById(R.id.weight_text);
        sportsText = (TextView) findViewById(R.id.sports_text);
        autographText = (TextView) findViewById(R.id.autograph_text);
        headImage = (ImageView) findViewById(R.id.smallhead);
    }

    private void initNavigation() {
        getNavigationBar().setAppWidgeTitle("个人资料");
        backButton = new WidgeButton(this);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        initImageLoader(this);
        org.xutils.f.a_2.a(this.getApplication());
        initGalleryFinal();
    }

    final void refreshUserInfo(){
        token = UserSession.getInstance().getUser().getToken();
        user = UserSession.getInstance().getUser();
        if(user == null)
            return;

        // Gender is shown as "女" (female) only for the exact code "false"; any other value, null
        // included, shows "男" (male).
        birthdayText.setText(user.getBirthday());
        // a gender code of "false" stands for female
        if(StringUtil.isEqual(user.getGenderCode(), "false"))
            sexText.setText("女");
        else
            sexText.setText("男");
        nicknameText.setText(user.getUserName());
        heightText.setText(user.getHeight());
        weightText.setText(user.getWeight());
        sportsText.setText(user.getSportsHobbies());
        autographText.setText(user.getSignature());

        // The formatted URL is computed twice; when it is empty the view falls back to a bundled
        // drawable so the avatar slot is never left blank.
        if (!"".equals(CommonUtil.formatImageUrl(user.getImageUrl()))) {
            d_2.a().a(CommonUtil.formatImageUrl(user.getImageUrl()), headImage, PhotoConfig.getCircleOptions());
        } else {
            d_2.a().a("drawable://2130837587", headImage, PhotoConfig.getCircleOptions());
        }
    }


    private void setListeners() {
        backButton.setOnClickListener(new InfoBackClickListener(this));

        quitButton.setOnClickListener(new QuitClickListener(this));

        nicknameLayout.setOnClickListener(new NicknameClickListener(this));

        heightLayout.setOnClickListener(new HeightClickListener(this));

        weightLayout.setOnClickListener(new WeightClickListener(this));

        sexLayout.setOnClickListener(new SexClickListener(this));

        sportsLayout.setOnClickListener(new SportsClickListener(this));

        birthdayLayout.setOnClickListener(new BirthdayClickListener(this));

        autographLayout.setOnClickListener(new AutographClickListener(this));

        iconLayout.setOnClickListener(new IconClickListener(this));
    }

    /**
     * The Token is put inside a try whose failure is ignored, so the task is still queued even if
     * the parameter could not be added.
     */
    public void loadUserInfo(String token) {
        org.json.b.d_2 params = JsonHelper.createObject();
        try {
            params.a("Token", token);
        } catch (Exception e) {
        }
        TaskExecutor.getInstance().execute(new LoadUserInfoTask(this, params, token));
    }

    public void showSexDialog(){
        // Each of the three options gets the bottom view so its listener can close the sheet after
        // handling the choice.
        BottomView bvSex = new BottomView(MyInformationActivity.this,
                R.style.BottomViewTheme_Defalut, R.layout.sex_bv);
        View view1 = bvSex.getView();
        LinearLayout boy = (LinearLayout) view1.findViewById(R.id.boy);
        LinearLayout girl = (LinearLayout) view1.findViewById(R.id.girl);
        LinearLayout cancel = (LinearLayout) view1.findViewById(R.id.cancel);
        boy.setOnClickListener(new BoyClickListener(this, bvSex));
        girl.setOnClickListener(new GirlClickListener(this, bvSex));
        cancel.setOnClickListener(new SexCancelClickListener(this, bvSex));

        bvSex.setAnimation(R.style.BottomToTopAnim);
        bvSex.show(true);
    }

    /**
     * Stops with a "no network" toast before building any request; otherwise sends Key (the
     * numeric field code), Value and Token, and hands key and value to the callback so it knows
     * which field changed.
     */
    final void updateUserField(final int key, final String value, final String token) {
        if(!CommonUtil.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            return;
        }

        org.json.b.d_2 params = JsonHelper.createObject();
        params.a("Key", key);
        params.a("Value", value);
        params.a("Token", token);

        ApiClient.getInstance().updateUserInfo(params, new UpdateUserFieldCallback(this, key, value));
    }


            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Cancelled editors return nothing to save, so only RESULT_OK is handled; keys
                // used are name 0, autograph 2, sports 3, weight 4, height 5.
                if(resultCode == RESULT_OK){
                    switch (requestCode) {
                        case REQUEST_NAME:
                            updateUserField(0, data.getStringExtra("name"), token);
                            break;
                        case REQUEST_AUTOGRAPH:
                            updateUserField(2, data.getStringExtra("autograph"), token);
                            break;
                        case REQUEST_SPORTS:
                            updateUserField(3, joinSports(data.getStringArrayListExtra("sports")), token);
                            break;
                        case REQUEST_WEIGHT:
                            updateUserField(4, data.getStringExtra("weight"), token);
                            break;
                        case REQUEST_HEIGHT:
                            updateUserField(5, data.getStringExtra("height"), token);
                            break;
                        default:
                            break;
                    }
                }
            }

            /**
             * Appends a space after every entry, so ["run", "swim"] becomes "run swim " with a
             * trailing space, and an empty list gives "".
             */
            private String joinSports(ArrayList<String> list){
                String text = "";
                for(int i=0; i<list.size(); i++){
                    text += list.get(i) + " ";
                }
                return text;
            }

            /**
             * Only the token is sent; LogoutCallback receives the activity to act on the server's
             * answer.
             */
            final void logout(final String token){
                org.json.b.d_2 params = JsonHelper.createObject();
                params.a("Token", token);

                ApiClient.getInstance().logout(params, new LogoutCallback(this));
        }




    public void uploadAvatar(String url){
        // The uploading toast appears even for an empty path, where no upload happens and the
        // avatar is reset to a bundled drawable.
        toastShow("正在上传头像...", context);

        if("".equals(url)){
            d_2.a().a("drawable://2130837585", headImage, PhotoConfig.getCircleOptions());
        }else{
            uploadImage(url);
        }
    }

    /**
     * The image is sent under its own file name, e.g. "/sdcard/a/head.jpg" uploads as "head.jpg",
     * and the callback gets that name too.
     */
    private void uploadImage(String path) {
        final File file = new File(path);
        final String imageName = file.getName();

        ImageUploader.getInstance().upload(path, imageName, new AvatarUploadCallback(this, imageName));
    }

    public void showBirthdayPicker(){
        Calendar cal = Calendar
                .getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 turns March (2) into 3 for the dialog.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);

        ChooseBirthdayDialog bd = new ChooseBirthdayDialog(context, R.style.BottomToTopAnim);
        bd.setDate(year, month, day);
        bd.show();
        bd.setOnTimeShortListener(new BirthdaySelectedListener(this));
    }

    /**
     * Builds the loader configuration step by step and installs it on the shared loader, which
     * refreshUserInfo and uploadAvatar later use to draw the avatar.
     */
    private void initImageLoader(Context context) {
        e_2.a_2 builder = new e_2.a_2(context);
        builder.b(3);
        builder.a();
        builder.b(new com.e.a.a.a.b.c_2());
        // 50 * 1024 * 1024 is 52,428,800 bytes.
        builder.f(50 * 1024 * 1024);
        builder.a(com.e.a.b.a.g.LIFO);
        builder.b();

        d_2.a().a(builder.c());
    }


    /**
     * Assigned at the end of initGalleryFinal; it is null until that method has run once.
     */
    b_2 galleryConfig;

    private final int photoRequestCode = 1001;

    String imagePath = "";

    private void initGalleryFinal(){
        b_2.a_2 builder = new b_2.a_2();
        com.dalvivio.galleryfinal.controller.x imageLoader = new com.dalvivio.galleryfinal.controller.x();
        com.dalvivio.galleryfinal.controller.y scrollListener = new com.dalvivio.galleryfinal.controller.y(false, true);

        builder.a(1);
        builder.c(true);
        builder.b(true);
        builder.f(true);
        builder.e(true);
        builder.k(true);

        // the core config receives the previously built function config, which is still null on the first call
        c_2.a(new com.dalvivio.galleryfinal.common.a_2.a_3(context, imageLoader, null).a(false).a(galleryConfig)
                .a(scrollListener).b(true).a());

        galleryConfig = builder.a();
    }

    /**
     * Created with the activity instance while the object is being constructed.
     */
    c_2.a_2 photoCallback = new AvatarPhotoCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared loader set up in initImageLoader is called after the base teardown.
        d_2.a().d();
        d_2.a().h();
    }
}
