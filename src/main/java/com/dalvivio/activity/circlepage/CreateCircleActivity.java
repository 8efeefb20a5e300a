/*
 * Screen where the user fills in a new circle's name, introduction, cover image, category, city,
 * visibility and verification settings, then sends a create request. Picker screens report back
 * through onActivityResult, and listener and callback objects built with this activity write into
 * its fields. The cover is uploaded on its own before submission. checkAndSubmit validates the
 * collected fields in a fixed order and only then calls createCircleRequest, which turns them into
 * the request JSON.
 */
package com.dalvivio.activity.circlepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.b.e_2;
import com.dalvivio.R;
import com.dalvivio.app.MatchDisplayHelper;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.UploadManager;
import com.dalvivio.util.location.LocationHelper;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;

import java.io.File;
import java.util.ArrayList;

public class CreateCircleActivity extends NfBaseActivity implements View.OnClickListener {
    /**
     * Request code for the verification screen; its result carries CHOOSEToCHECK, problem and
     * answer, which are stored for the request.
     */
    private static final int REQUEST_CHECK = 40352;
    private EditText titleInput, desInput;
    ImageView cleanButton;
    private LinearLayout chooseTypeLayout, chooseSiteLayout;
    TextView siteText;
    private TextView activityTypeText;
    private LinearLayout imageLayout = null;//圈子封面
    private WidgeButton leftMenuButton = null;//返回
    private LinearLayout typeLayout = null;//密码方式
    private LinearLayout circleLayout = null;//圈内可见
    private LinearLayout anyoneLayout = null;
    ImageView coverImage = null;
    ImageView circleImage = null;
    ImageView anyoneImage = null;
    private TextView typeText = null;
    TextView circleText = null;
    TextView anyoneText = null;
    Button createButton = null;

    String label2 = "";
    com.dalvivio.galleryfinal.common.b_2 galleryConfig = null;

    private final int requestLogo = 1001;
    /**
     * These request codes must stay distinct from each other and from REQUEST_CHECK, because
     * onActivityResult dispatches on them alone.
     */
    private final int requestChooseType = 100, requestSite = 443;
    boolean changed = false;
    private String circleId = "";
    private String problem = "";
    private String answer = "";
    /**
     * Holds one default id from initData, so createCircleRequest can read element 0 even if the
     * user never picks a category; only that first element is ever sent.
     */
    private ArrayList<String> signIds = new ArrayList<>();
    private String textColorHex = "#333333";
    String circleName = "",//圈子名称
            logoPath = "",//圈子logo
            suggest = "";//圈子简介
    /**
     * Both defaults are sent as strings in the request unless something changes them.
     */
    int activeAuthority = 2;
    private int verificationType = 1;
    String address = "";//城市信息
    /**
     * Sent as numbers in the request; they stay 0 unless something sets them.
     */
    private double longitude = 0, latitude = 0;//经度  纬度
    private String label = "其他";//圈子标签

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: initTitleBar hides cleanButton, which initViews must have
        // found, and bindListeners attaches a listener to leftMenuButton, which initTitleBar
        // creates.
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.create_circle, null);
        m_contentView.addView(view);
        // Null when the launching intent has no CircleId extra.
        circleId = getIntent().getStringExtra("CircleId");

        initViews();
        initTitleBar();
        bindListeners();
        initData();
    }

    private void initViews() {
        desInput = (EditText) findViewById(R.id.introduct);
        titleInput = (EditText) findViewById(R.id.input_title);
        cleanButton = (ImageView) findViewById(R.id.clean);
        chooseTypeLayout = (LinearLayout) findViewById(R.id.choose_type);
        chooseSiteLayout = (LinearLayout) findViewById(R.id.choose_site);
        siteText = (TextView) findViewById(R.id.site);
        activityTypeText = (TextView) findViewById(R.id.activity_type);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);//圈子封面
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);//密码方式
        circleLayout = (LinearLayout) findViewById(R.id.circle_layout);//圈内可见
        anyoneLayout = (LinearLayout) findViewById(R.id.anyone_layout);

        coverImage = (ImageView) findViewById(R.id.image);
        circleImage = (ImageView) findViewById(R.id.circle_image);
        anyoneImage = (ImageView) findViewById(R.id.anyone_image);

        typeText = (TextView) findViewById(R.id.type);
        circleText = (TextView) findViewById(R.id.circle_text);
        anyoneText = (TextView) findViewById(R.id.anyone_text);
        createButton = (Button) findViewById(R.id.btn_create);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle("创建圈子");
        leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftMenuButton);
        // The clear button starts hidden while the title is empty.
        cleanButton.setVisibility(View.GONE);
    }

    private void initData() {
        // The image loader and the gallery are configured here, before the user can pick or show a
        // cover.
        initImageLoader(this);
        org.xutils.f.a_2.a(getApplication());
        initGallery();

        // A cached city is used directly; otherwise a location lookup is started and its callback
        // receives this activity.
        if (UserManager.getInstance().getCityInfo() != null) {
            address = CommonUtils.formatCityName(UserManager.getInstance().getCityInfo().getCityShortName());
            siteText.setText(address);
        } else {
            locateCity();//定位城市名称
        }
        signIds.add("AcCa100000011");
    }

    private void locateCity() {
        new LocationHelper(context).locate(new LocateCityCallback(this));
    }

    /**
     * A blank field leaves suggest unchanged instead of resetting it, so an earlier non-blank
     * value survives.
     */
    private void readIntroduction() {
        String text = desInput.getText().toString().trim();
        if (text.length() > 0) {
            suggest = text;
        }
    }

    private void bindListeners() {
        // Clear, category and city views go to onClick; the two visibility rows share one toggle
        // listener; cover, create and verification rows share layoutClickListener.
        cleanButton.setOnClickListener(this);
        chooseTypeLayout.setOnClickListener(this);
        chooseSiteLayout.setOnClickListener(this);
        siteText.setOnClickListener(this);
        circleLayout.setOnClickListener(toggleClickListener);
        anyoneLayout.setOnClickListener(toggleClickListener);
        leftMenuButton.setOnClickListener(new BackClickListener(this));
        imageLayout.setOnClickListener(layoutClickListener);
        createButton.setOnClickListener(layoutClickListener);
        typeLayout.setOnClickListener(layoutClickListener);

        titleInput.addTextChangedListener(new TitleTextWatcher(this));
        desInput.addTextChangedListener(new IntroductionTextWatcher(this));
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when bindListeners
     * uses it.
     */
    private View.OnClickListener layoutClickListener = new LayoutClickListener(this);

    final void checkAndSubmit() {

        // Checks run in order and the first failure stops with a toast; for example, a name of
        // "abc" with a blank introduction shows the introduction prompt and never checks the
        // cover.
        readIntroduction();

        // Trimming means a name made only of spaces is rejected.
        if (circleName.trim().length() == 0) {
            toastShow("请设置圈子名称", context);
        } else if (suggest.length() == 0) {
            toastShow("请设置圈子简介", context);
        } else if (logoPath.length() == 0) {
            toastShow("请设置圈子封面", context);
        } else if (CommonUtils.isEmpty((Object) UserManager.getInstance().getUserId())) {
            // Without a user id no request is sent; the user is sent to login instead.
            CommonUtils.gotoLogin(context);
        } else {
            // The button stays disabled while the request is in flight, so repeated taps cannot
            // send duplicate requests. It is re-enabled on the no-network path and when the request
            // cannot be built.
            createButton.setEnabled(false);
            // The progress dialog is shown before the network check, so each failure path must
            // dismiss it.
            newProgress(context);
            if (CommonUtils.isNetworkAvailable(context)) {
                createCircleRequest();
                return;
            } else {
                toastShow("无网络连接", context);
                createButton.setEnabled(true);
                newprogress.dismiss();
                return;
            }
        }
    }

    final void resetSelection() {
        // Puts both visibility options back into the unselected look: the unchosen drawable and
        // the default text colour.
        circleImage.setImageResource(R.drawable.btn_quanzi_nochoose);
        circleText.setTextColor(Color.parseColor(textColorHex));
        anyoneImage.setImageResource(R.drawable.btn_quanzi_nochoose);
        anyoneText.setTextColor(Color.parseColor(textColorHex));
    }

    private View.OnClickListener toggleClickListener = new VisibilityClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean:
                // The field and the stored name are both cleared, so the two cannot disagree.
                titleInput.setText("");
                circleName = "";
                break;
            case R.id.site:
                gotoActivityForResult(new Intent(context, AddressProvinceListActivity.class), requestSite);
                break;
            case R.id.choose_type:
                Intent intent = new Intent(context, ChooseSignInfoActivity.class);
                // Tells the category picker which screen opened it.
                intent.putExtra("ComeFrom", "CircleCreate");
                gotoActivityForResult(intent, requestChooseType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so every field keeps its earlier value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestChooseType:
                    // The whole id list is replaced, but only the first picked name is used, both
                    // as the shown text and as the label.
                    signIds = data.getStringArrayListExtra("sign");
                    ArrayList<String> signnames = data.getStringArrayListExtra("signname");
                    activityTypeText.setText(signnames.get(0));
                    label = signnames.get(0);
                    break;
                case requestSite://城市选择
                    address = data.getStringExtra("address");
                    // An empty address is still stored and sent; it is only kept off the screen.
                    if (!CommonUtils.isEmpty((Object) address)) {
                        siteText.setText(address);
                    }
                    break;
                case REQUEST_CHECK:
                    typeText.setText(MatchDisplayHelper.typeNames.get(data.getStringExtra("CHOOSEToCHECK")));
                    // The same CHOOSEToCHECK value is used as the key for the display name and as
                    // the stored type, so it must be a numeric string: Integer.parseInt throws on
                    // anything else.
                    verificationType = Integer.parseInt(data.getStringExtra("CHOOSEToCHECK"));
                    problem = data.getStringExtra("problem");
                    answer = data.getStringExtra("answer");
                    break;
            }
        }
    }

    com.dalvivio.galleryfinal.common.c_2.a_2 galleryListener = new GalleryResultCallback(this);

    /**
     * The upload toast appears even when the path is empty; in that case the error image is shown
     * and nothing is uploaded.
     */
    public void uploadLogo(String path) {
        toastShow("正在上传封面...", context);
        if ("".equals(path))
            coverImage.setImageResource(R.drawable.bg_square_error);
        else
            uploadImage(path);
    }

    private void uploadImage(final String path) {
        File file = new File(path);
        // Only the last path segment is kept, e.g. "/sdcard/pics/cover.jpg" gives "cover.jpg",
        // which goes to both the upload and its callback.
        final String fileName = file.getName();
        UploadManager.getInstance().upload(path, fileName, new LogoUploadCallback(this, fileName));
    }

    private void createCircleRequest() {
        // The token sits at the top level and every circle field goes in the nested viewModel
        // object.
        org.json.b.d_2 params = JsonParamsFactory.createObject();
        org.json.b.d_2 viewModel = JsonParamsFactory.createObject();
        org.json.b.a_2 categoryIds = JsonParamsFactory.createArray();
        // Only the first category id is sent, as a one-element array.
        String[] ids = new String[]{signIds.get(0)};
        try {
            params.a("Token", UserManager.getInstance().getUserInfo().getToken());
            viewModel.a("MainLogo", logoPath);
            categoryIds.a(0, ids[0]);
            viewModel.a("CircleName", circleName);
            viewModel.a("Suggest", suggest);
            viewModel.a("Label", label);
            viewModel.a("CircleCategoryIds", categoryIds);
            viewModel.a("VerificationType", verificationType + "");
            viewModel.a("ActiveAuthority", activeAuthority + "");

            viewModel.a("Problem", problem);
            viewModel.a("Answer", answer);

            viewModel.a("Address", address);
            viewModel.a("Longitude", longitude);
            viewModel.a("Latitude", latitude);
        } catch (Exception e) {
            toastShow("创建失败", context);
            createButton.setEnabled(true);
            newprogress.dismiss();
            return;
        }
        // viewModel is attached only after all its fields were written without error.
        params.a("viewModel", viewModel);

        // The server response is handled by CreateCircleCallback, which holds this activity.
        ApiClient.getInstance().createCircle(params, new CreateCircleCallback(this));
    }

    private void initImageLoader(Context context) {
        e_2.a_2 config = new e_2.a_2(context);
        config.b(3);
        config.a();
        config.b(new com.e.a.a.a.b.c_2());
        // 50 * 1024 * 1024 evaluates to 52,428,800.
        config.f(50 * 1024 * 1024);
        config.a(com.e.a.b.a.g.LIFO);
        config.b();
        // The configuration built above is handed over here; onDestroy later calls into the same
        // object returned by d_2.a().
        com.e.a.b.d_2.a().a(config.c());

    }

    //初始化GalleryFinal
    private void initGallery() {
        com.dalvivio.galleryfinal.common.b_2.a_2 builder = new com.dalvivio.galleryfinal.common.b_2
                .a_2();
        com.dalvivio.galleryfinal.controller.x coreConfig = new com.dalvivio.galleryfinal.controller.x();
        com.dalvivio.galleryfinal.controller.y functionConfig
                = new com.dalvivio.galleryfinal.controller.y(false, true);
        builder.a(1);
        builder.c(true);
        builder.b(true);
        builder.f(true);
        builder.e(true);
        builder.k(true);
        // The gallery setup receives galleryConfig as it is at this moment, before the builder
        // result below is assigned.
        com.dalvivio.galleryfinal.common.c_2.a(new com.dalvivio.galleryfinal.common.a_2.a_3(context, coreConfig,
                null).a(false).a(galleryConfig).a(functionConfig).b(true).a());

        // The built configuration is kept in galleryConfig after the setup call.
        galleryConfig = builder.a();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event goes through hideKeyBoard, and its result becomes the dispatch result.
        return hideKeyBoard(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These calls go to the object configured in initImageLoader when the screen is destroyed.
        com.e.a.b.d_2.a().d();
        com.e.a.b.d_2.a().h();
    }

}
