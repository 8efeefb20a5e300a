/*
 * Edits an existing circle's profile: it loads the circle named by the CircleId extra, shows its
 * fields, lets each row open an editor or picker screen, and sends the edited values to the
 * server. onCreate binds views and builds the title bar, which also sets up the image loader,
 * xUtils and the gallery. It then requests the circle detail with a CircleDetailHandler and binds
 * listeners. fillViews copies the loaded circleInfo into the views and rule fields, and
 * onActivityResult overwrites them with each child screen's result, routed by request code.
 * submitModify reads the text views plus mainLogo and the rule fields, so whatever is on screen at
 * save time is what gets sent.
 */
package com.dalvivio.activity.circlepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.b.d_2;
import com.e.a.b.e_2;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleInfoBean;
import com.dalvivio.entity.info.CircleInfoModifyBean;
import com.dalvivio.galleryfinal.common.GalleryConfig;
import com.dalvivio.galleryfinal.common.GalleryCoreConfig;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.controller.PhotoController;
import com.dalvivio.galleryfinal.controller.PhotoOptions;
import com.dalvivio.global.MatchDisplayHelper;
import com.dalvivio.global.UserManager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.UploadManager;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;

import java.io.File;
import java.util.ArrayList;

public class CircleDetailSettingActivity extends NfBaseActivity {

    /**
     * Each child screen has its own request code so onActivityResult can tell their results apart.
     * The codes must stay distinct.
     */
    private static final int REQUEST_NAME = 43177;
    private static final int REQUEST_INTRODUCE = 43182;
    private static final int REQUEST_ADDRESS = 43180;
    private static final int REQUEST_SIGN_INFO = 43184;
    private static final int REQUEST_CHECK_WAY = 43186;
    private static final int REQUEST_COPYRIGHT = 43188;

    private WidgeButton backButton;
    private LinearLayout iconLayout;
    private LinearLayout nameLayout;
    private LinearLayout introduceLayout;
    private LinearLayout locationLayout;
    private LinearLayout signInfoLayout;
    private LinearLayout checkWayLayout;
    private LinearLayout copyrightLayout;

    private TextView nameText;
    private TextView introduceText;
    private TextView locationText;
    private TextView signInfoText;
    private TextView checkWayText;
    private TextView copyrightText;

    private CircleInfoModifyBean modifyBean;

    ImageView iconImage;

    CircleInfoBean circleInfo;

    private WidgeButton saveButton = null;
    String circleId = "";
    String logoPath = "";


    GalleryConfig galleryOptions = null;
    private final int galleryRequestCode = 0x3E9;


    /**
     * Sent on save. fillViews sets them from the loaded circleInfo, and onActivityResult from the
     * child screens' results.
     */
    private int activeAuthority = 1;
    private int verificationType = 1;
    /**
     * fillViews sets problem from the loaded circleInfo, which has no answer, so answer stays empty
     * unless check way "3" is returned.
     */
    private String problem = "";
    private String answer = "";
    /**
     * Sent as MainLogo on save. fillViews sets it from the loaded circle.
     */
    String mainLogo = "";

    GalleryFinal.ResultCallback photoCallback = new LogoPickCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View bodyView = m_inflater.inflate(R.layout.circledetailinfo, null);
        m_contentView.addView(bodyView);
        circleId = getIntent().getStringExtra("CircleId");
        // Views are bound and the title bar, with the image loader, is built before
        // requestCircleDetail starts. That way the views fillViews writes into already exist when
        // data is displayed.
        bindViews();
        initNavigation();
        newProgress(context);
        requestCircleDetail(circleId);
        bindListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void bindViews() {
        iconLayout = (LinearLayout) findViewById(R.id.icon);
        nameLayout = (LinearLayout) findViewById(R.id.name);
        introduceLayout = (LinearLayout) findViewById(R.id.introduce);
        locationLayout = (LinearLayout) findViewById(R.id.location);
        signInfoLayout = (LinearLayout) findViewById(R.id.signinfo);
        checkWayLayout = (LinearLayout) findViewById(R.id.checkway);
        copyrightLayout = (LinearLayout) findViewById(R.id.copyright);

        iconImage = (ImageView) findViewById(R.id.iconimg);
        nameText = (TextView) findViewById(R.id.nametext);
        introduceText = (TextView) findViewById(R.id.introducetext);
        locationText = (TextView) findViewById(R.id.locationtext);
        signInfoText = (TextView) findViewById(R.id.signinfotext);
        checkWayText = (TextView) findViewById(R.id.checkwaytext);
        copyrightText = (TextView) findViewById(R.id.copyrighttext);

        modifyBean = new CircleInfoModifyBean();

    }

    //刚进入界面之前，应该先加载数据，数据加载完毕之后显示的时候就酱紫：
    final void fillViews() {
        // Does nothing while circleInfo is null, so calling it before the detail has loaded leaves
        // the views as the layout defines them.
        if (circleInfo != null) {
            //1 圈子Logo
            mainLogo = circleInfo.getMainLogo();
            d_2.a().a(circleInfo.getMainLogo(), iconImage);
            //2 圈子名字
            nameText.setText(CommonUtils.nullToEmpty(circleInfo.getCircleName()));
            //3 圈子标签
            signInfoText.setText(CommonUtils.nullToEmpty(circleInfo.getLabel()));
            //4 所在位置
            locationText.setText(CommonUtils.nullToEmpty(circleInfo.getAddress()));
            //5 圈子说明
            introduceText.setText(CommonUtils.nullToEmpty(circleInfo.getSuggest()));
            //6 验证方式
            checkWayText.setText(MatchDisplayHelper.VERIFICATION_TYPES.get(CommonUtils.nullToEmpty(circleInfo.getVerificationType() + "")));
            //7 活动权限
            copyrightText.setText(MatchDisplayHelper.ACTIVE_AUTHORITIES.get(CommonUtils.nullToEmpty(circleInfo.getActiveAuthority() + "")));
            // Save sends these, so an edit that skips the rule pickers keeps the loaded rules.
            verificationType = circleInfo.getVerificationType();
            // The int rules become map keys by string concatenation, e.g. verificationType 2 turns
            // into "2" for VERIFICATION_TYPES.get. The same ints are then kept for submitModify.
            activeAuthority = circleInfo.getActiveAuthority();
            problem = CommonUtils.nullToEmpty(circleInfo.getProblem());
        }
    }

    /**
     * onCreate runs this before requestCircleDetail, so the loader and gallery setup it triggers
     * is done before any circle data is shown.
     */
    private void initNavigation() {

        getNavigationBar().setAppWidgeTitle("编辑圈子资料");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        saveButton = new WidgeButton(context, R.string.app_save);
        setRightMenu(saveButton);

        //配置图片加载框架
        initImageLoader(this);
        //初始化xUtils
        org.xutils.f.a_2.a(getApplication());
        //初始化gallery
        initGallery();
    }


    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleDetailSettingActivity.this, ChangeNameActivity.class);
                // Each editor gets the current on-screen value so it opens pre-filled.
                // onActivityResult reads the new value back under the same extra key.
                intent.putExtra("name", nameText.getText().toString());
                startActivityForResult(intent, REQUEST_NAME);
            }
        });

        introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleDetailSettingActivity.this, ChangeIntroduceActivity.class);
                intent.putExtra("introduce", introduceText.getText().toString());
                startActivityForResult(intent, REQUEST_INTRODUCE);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleDetailSettingActivity.this, ChooseAddressActivity.class);
                intent.putExtra("address", locationText.getText().toString());
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });

        signInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleDetailSettingActivity.this, ChooseSignInfoActivity.class);
                // The three rule pickers all get ComeFrom "CircleCreate", which in
                // ChooseCopyRightActivity selects that screen's first title.
                intent.putExtra("ComeFrom", "CircleCreate");
                startActivityForResult(intent, REQUEST_SIGN_INFO);
            }
        });

        checkWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleDetailSettingActivity.this, ChooseCheckWayActivity.class);
                intent.putExtra("ComeFrom", "CircleCreate");
                startActivityForResult(intent, REQUEST_CHECK_WAY);
            }
        });

        copyrightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleDetailSettingActivity.this, ChooseCopyRightActivity.class);
                intent.putExtra("ComeFrom", "CircleCreate");
                startActivityForResult(intent, REQUEST_COPYRIGHT);
            }
        });

        iconLayout.setOnClickListener(new PickLogoClickListener(this));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitModify();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of a child screen leaves the
        // views and the rule fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NAME:
                    String name = data.getStringExtra("name");
                    nameText.setText(name);
                    modifyBean.setCircleName(name);
                    break;

                case REQUEST_INTRODUCE:
                    String introduce = data.getStringExtra("introduce");
                    introduceText.setText(introduce);
                    modifyBean.setSuggest(introduce);
                    break;

                case REQUEST_ADDRESS:
                    // Only the text view changes, but submitModify reads the address back from
                    // locationText, so the new address is still sent.
                    String address = data.getStringExtra("address");
                    locationText.setText(address);
                    break;

                case REQUEST_SIGN_INFO:
                    ArrayList<String> names = data.getStringArrayListExtra("signname");
                    // Only the first chosen tag name is shown, and save sends Label from this
                    // text, so picking ["run","swim"] sends "run". The sign screen returns a
                    // result only with at least one tag checked, so get(0) always has an element.
                    signInfoText.setText(names.get(0));
                    break;

                case REQUEST_CHECK_WAY:
                    String selection = data.getStringExtra("CHOOSEToCHECK");
                    // Problem and answer change only when way "3" is chosen. Other ways keep
                    // whatever problem and answer were set before.
                    if ("3".equals(selection)) {
                        problem = data.getStringExtra("problem");
                        answer = data.getStringExtra("answer");
                    }
                    checkWayText.setText(MatchDisplayHelper.VERIFICATION_TYPES.get(selection));
                    // The returned string becomes the int sent as VerificationType; for example,
                    // "3" becomes 3.
                    verificationType = Integer.parseInt(selection);
                    break;

                case REQUEST_COPYRIGHT:
                    String right = data.getStringExtra("CHOOSEToRIGHT");
                    copyrightText.setText(MatchDisplayHelper.ACTIVE_AUTHORITIES.get(right));
                    // ChooseCopyRightActivity returns "1" or "2", so activeAuthority becomes 1 or
                    // 2, and the label is looked up in ACTIVE_AUTHORITIES under the same key.
                    activeAuthority = Integer.parseInt(right);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The toast shows before the empty check, so it appears even when an empty path only swaps in
     * the error placeholder and nothing is uploaded.
     */
    public void updateLogo(String logoPath) {
        toastShow("正在修改LOGO...", context);
        if ("".equals(logoPath)) {
            iconImage.setImageResource(R.drawable.bg_square_error);
        } else {
            uploadLogo(logoPath);
        }
    }

    private void uploadLogo(String logoPath) {
        File oriFile = new File(logoPath);
        // The local file name is used as the upload name, and LogoUploadHandler receives both this
        // activity and the File.
        UploadManager.getInstance().upload(logoPath, oriFile.getName(), new LogoUploadHandler(this, oriFile));
    }

    private void requestCircleDetail(String circleId) {
        org.json.b.d_2 jp = JsonParamsFactory.create();
        // The detail request carries only the circle id; no token is added here.
        jp.a("CircleId", circleId);
        ApiClient.getInstance().getCircleDetail(jp, new CircleDetailHandler(this));
    }

    final void submitModify() {
        org.json.b.d_2 jp = JsonParamsFactory.create();
        org.json.b.d_2 viewModel = JsonParamsFactory.create();
        try {
            // If reading the token throws, the method returns without sending anything and without
            // telling the user.
            String token = UserManager.getInstance().getUser().getToken();
            jp.a("Token", token);
        } catch (Exception ex) {
            return;
        }

        //封装Json参数
        viewModel.a("MainLogo", mainLogo);
        // Text fields are read from the views, so they hold either the latest edits or the values
        // fillViews loaded.
        viewModel.a("CircleName", nameText.getText().toString());
        viewModel.a("Suggest", introduceText.getText().toString());
        viewModel.a("Address", locationText.getText().toString());
        viewModel.a("Label", signInfoText.getText().toString());
        // CircleCategoryIds is always sent as an empty string.
        viewModel.a("CircleCategoryIds", "");
        viewModel.a("VerificationType", verificationType);
        viewModel.a("ActiveAuthority", activeAuthority);
        // Problem and Answer are sent for every verification type, not only for "3".
        viewModel.a("Problem", problem);
        viewModel.a("Answer", answer);

        jp.a("CircleId", circleId);
        // viewModel is nested as an object under the top-level params, beside Token and CircleId.
        jp.a("viewModel", viewModel);
        ApiClient.getInstance().modifyCircle(jp, new CircleModifyHandler(this));
    }

    //配置图片加载框架
    private void initImageLoader(Context context) {
        // Builds the configuration for the d_2.a() instance that fillViews and onDestroy also use.
        // The numeric arguments work out to 3 (NORM_PRIORITY 5 minus 2) and 52,428,800 (50 × 1024
        // × 1024).
        e_2.a_2 builder = new e_2.a_2(context);
        builder.b(Thread.NORM_PRIORITY - 2);
        builder.a();
        builder.b(new com.e.a.a.a.b.c_2());
        builder.f(1024 * 1024 * 50);
        builder.a(com.e.a.b.a.g.LIFO);
        builder.b();
        d_2.a().a(builder.c());
    }

    private void initGallery() {
        //功能配置设置
        GalleryConfig.GalleryConfigBuilder builder = new GalleryConfig.GalleryConfigBuilder();
        PhotoController controller = new PhotoController();
        PhotoOptions options = new PhotoOptions(false, true);


        // Limits selection to one photo and enables camera, preview, cropping and saving the
        // cropped result.
        builder.setSelectLimit(1);
        builder.setMultiSelect(true);
        builder.setCameraEnabled(true);
        builder.setPreviewEnabled(true);
        builder.setCropEnabled(true);
        builder.setCropSaveEnabled(true);

        GalleryCoreConfig.GalleryBuilder coreBuilder = new GalleryCoreConfig.GalleryBuilder(context, controller, null);
        GalleryFinal.init(coreBuilder.setLoggingEnabled(false).setGalleryConfig(galleryOptions).setPhotoOptions(options).setAnimationDisabled(true).build());
        galleryOptions = builder.build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        d_2.a().d();
        d_2.a().h();
    }
}
