/*
 * Builds the personal page. onCreateView inflates the layout into the base fragment's content
 * area, hides the navigation bar, binds views, fills the version label and attaches click
 * handlers. Each onResume fetches user detail and user info when someone is signed in, and it
 * requests the unread-message count even when nobody is. Server callbacks write into shared fields
 * (userDetailEntity, lastImageUrl, currentUser, msgList). Those fields then drive the follower
 * counts, the avatar, the message badge and the extras handed to the message screen. Tapping the
 * update row asks the server for a newer version and shows an update dialog, a latest-version hint
 * or an error hint.
 */
package com.dalvivio.activity.personpage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.entity.req.UserAddInfoDetailEntity;
import com.dalvivio.entity.req.VersionEntity;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.account.UserManager;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.HintDialog;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.api.ContextObj;
import com.zensarex.basic.api.ObjectApiCallback;
import com.zensarex.basic.net.params.JsonParamsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.json.b.d_2;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.User;

/**
 * 个人
 */
public class PersonalFragment extends NfBaseFragment {
    /**
     * Root of the inflated personal layout; every findViewById in bindViews searches inside it.
     */
    private View personalView;
    private LayoutInflater layoutInflater;

    /**
     * Menu rows; setClickListeners gives each one its own click handler.
     */
    private LinearLayout myCampaignLayout, myTrainLayout, myQuanziLayout, myVenueLayout, myDataWarLayout, myGameOrdersLayout, myCollectionLayout,
            myInformationLayout, contactLayout, feedbackLayout, updateLayout;
    private RelativeLayout myMessageLayout;
    private LinearLayout intoLayout;
    private LinearLayout attentionLayout, fansLayout;
    private ImageView userIconView;
    private TextView usernameText;
    private TextView attentionNumberText;
    private TextView fansNumberText;
    private TextView updateCodeText;
    private TextView msgNumText;

    /**
     * Package version name read by loadVersionName and sent as the Version parameter by
     * checkVersion; it stays null if the package lookup fails.
     */
    private String versionName = null;
    VersionEntity versionEntity = new VersionEntity();

    /**
     * Shared by the requestUserInfo and requestUserDetail callbacks, which each fill their own
     * fields. Both of them set the balance, so whichever response completes last decides it.
     * refreshCounts reads the follower counts from here.
     */
    UserAddInfoDetailEntity userDetailEntity = new UserAddInfoDetailEntity();

    public boolean resumed = false;

    /**
     * Holds the single bean from the last successful unread-count response and is passed to the
     * message screen; it is cleared and refilled on each success.
     */
    private ArrayList<MsgMainBean> msgList = new ArrayList<MsgMainBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        // super.onCreateView runs before m_contentView and m_rootView, fields of the base
        // fragment, are used below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, so the view is added to m_contentView by hand on the
        // next line.
        personalView = inflater.inflate(R.layout.personal, container, false);
        m_contentView.addView(personalView);
        hideNavigationBar();
        // bindViews must run before loadVersionName, which writes updateCodeText, and before
        // setClickListeners, which attaches to the bound layouts; otherwise those fields are still
        // null.
        bindViews();
        loadVersionName();
        setClickListeners();
        // Returns the base fragment's m_rootView rather than personalView.
        return m_rootView;
    }

    private void hideNavigationBar() {
        // 将标题Title隐藏
        getNavigationBar().setVisibility(View.GONE);
    }

    /**
     * 组件初始化
     */
    private void bindViews() {
        intoLayout = (LinearLayout) personalView.findViewById(R.id.into);
        userIconView = (ImageView) personalView.findViewById(R.id.user_icon);
        usernameText = (TextView) personalView.findViewById(R.id.username);
        attentionLayout = (LinearLayout) personalView.findViewById(R.id.attention);
        attentionNumberText = (TextView) personalView.findViewById(R.id.attention_number);
        fansLayout = (LinearLayout) personalView.findViewById(R.id.fans);
        fansNumberText = (TextView) personalView.findViewById(R.id.fans_number);
        msgNumText = (TextView) personalView.findViewById(R.id.msg_num);
        updateCodeText = (TextView) personalView.findViewById(R.id.updata_code);

        myMessageLayout = (RelativeLayout) personalView.findViewById(R.id.my_message);
        myTrainLayout = (LinearLayout) personalView.findViewById(R.id.my_train);
        myCampaignLayout = (LinearLayout) personalView.findViewById(R.id.my_compaign);
        myVenueLayout = (LinearLayout)personalView.findViewById(R.id.my_venue);
        myQuanziLayout = (LinearLayout) personalView.findViewById(R.id.my_quanzi);
        myDataWarLayout = (LinearLayout) personalView.findViewById(R.id.my_datawar);
        myGameOrdersLayout = (LinearLayout) personalView.findViewById(R.id.my_gameorders);
        myCollectionLayout = (LinearLayout) personalView.findViewById(R.id.my_collection);
        myInformationLayout = (LinearLayout) personalView.findViewById(R.id.my_information);
        contactLayout = (LinearLayout) personalView.findViewById(R.id.contact);
        feedbackLayout = (LinearLayout) personalView.findViewById(R.id.feedback);
        updateLayout = (LinearLayout) personalView.findViewById(R.id.updata);
    }

    /**
     * 刷新用户名和头像
     */
    final void refreshUserInfo() {
        // Does nothing without a signed-in user. The avatar is reloaded only when the URL differs
        // from lastImageUrl. For example, with lastImageUrl "a.jpg" and a user URL "a.jpg" nothing
        // loads; with "b.jpg" the image loads and lastImageUrl becomes "b.jpg".
        if (!CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
            usernameText.setText(CommonUtils.toDisplayText(UserManager.getInstance().getCurrentUser().getUserName()));
            if (!"".equals(CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getImageUrl()))) {
                if (!lastImageUrl.equals(UserManager.getInstance().getCurrentUser().getImageUrl())) {
                    ImageLoader.getInstance().displayImage(
                            CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getImageUrl()),
                            userIconView, PhotoConfig.getCircleOptions());
                    lastImageUrl = UserManager.getInstance().getCurrentUser().getImageUrl();
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837587", userIconView,
                        PhotoConfig.getCircleOptions());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // User detail and user info need the current user's token, so they are requested only when
        // a user is signed in. The unread count is requested either way, without a Token parameter
        // when nobody is signed in.
        if (!CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
            requestUserDetail();
            requestUserInfo();
        }
        requestUnreadCount();
    }

    /**
     * 组件监听器初始化
     */
    private void setClickListeners() {
        /**
         * 个人信息
         */
        intoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The rows that need an account all check sign-in this way: without a user,
                // noSignTips runs and no screen opens.
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        PersonalDetailActivity.class);
                startMyActivity(intent);

            }
        });

        /**
         * 意见反馈
         */
        feedbackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback opens without a sign-in check.
                Intent intent = new Intent(getActivity(),
                        FeedbackActivity.class);
                startMyActivity(intent);
            }
        });

        /**
         * 检测更新
         */
        updateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version name is re-read before each check. The HintDialog is only
                // constructed here, not shown; checkVersion's success callback dismisses it if it
                // is still set.
                loadVersionName();
                loadingDialog = new HintDialog(getActivity(), "加载数据，请耐心等待...");
                checkVersion();
            }
        });

        /**
         * 我发布的信息
         */
        myInformationLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                } else {
                    Intent intent = new Intent(getActivity(),
                            MyInfoPublishActivity.class);
                    startMyActivity(intent);
                }

            }
        });

        /**
         * 战绩
         */
        myCampaignLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        MyCampaignActivity.class);
                startMyActivity(intent);

            }
        });

        /**
         * 训练
         */
        myTrainLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        MyTrainActivity.class);
                startMyActivity(intent);

            }
        });

        /**
         * 圈子
         */
        myQuanziLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        MyClubPersonalActivity.class);
                startMyActivity(intent);

            }
        });

        /**
         * 场地
         */
        myVenueLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        MyVenueActivity.class);
                startMyActivity(intent);

            }
        });

        /**
         * 数据战
         */
        myDataWarLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Placeholder row: shows an under-construction toast and opens nothing.
                CommonUtils.showMyToast(getActivity(), "功能建设中，敬请期待");
            }
        });

        /**
         * 我的比赛订单
         */
        myGameOrdersLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same placeholder toast as the data-war row.
                CommonUtils.showMyToast(getActivity(), "功能建设中，敬请期待");
            }
        });

        /**
         *我的收藏
         */
        myCollectionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                } else {
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    startMyActivity(intent);
                }
            }
        });

        /**
         * 我的消息
         */
        myMessageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                    noSignTips();
                    return;
                } else {
                    Intent intent = new Intent(getActivity(),
                            MsgMainActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the list from the last unread-count response; it is empty until that
                    // request has succeeded once.
                    bundle.putSerializable("msgList", msgList);
                    intent.putExtras(bundle);
                    startMyActivity(intent);
                }
            }
        });
    }

    /**
     * On NameNotFoundException the stack trace is printed and versionName keeps its previous
     * value, which is null on the first call. The label is filled from CommonUtils.getVersionName,
     * not from versionName.
     */
    private void loadVersionName() {
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        updateCodeText.setText(CommonUtils.getVersionName(context));
    }

    /**
     * Holds the most recent hint dialog. The update click sets it, showUpdateDialog and
     * showLatestVersionDialog replace it, and the version callback dismisses it.
     */
    HintDialog loadingDialog = null;

    /**
     * 检测版本更新
     */
    final void checkVersion() {
        // 检测网络
        if (!CommonUtils.isNetworkConnected(context)) {
            // Without a network connection only a toast appears and no request is sent.
            showToast("无网络连接", context);
            return;
        }
        // Request body: CType "0", the package versionName (possibly null), and the channel from
        // CommonUtils.getChannel, or a fixed channel name when that returns null.
        d_2 jsonParams = JsonParamsFactory.create();
        jsonParams.a("CType", "0");
        jsonParams.a("Version", versionName);
        if (CommonUtils.getChannel(getActivity()) != null) {
            jsonParams.a("Channel", CommonUtils.getChannel(getActivity()));
        } else {
            jsonParams.a("Channel", "呼啦伴伴");
        }
        // onFail toasts the error. onComplete shows a retry hint when no connection is detected,
        // and the update dialog when the response carries a non-empty new-version URL.
        ApiClient.getInstance().checkVersion(jsonParams, new ObjectApiCallback<VersionEntity>(VersionEntity.class) {

            @Override
            public void onPrepare(ContextObj context) {
            }

            @Override
            public void onComplete(ContextObj context,
                                   final VersionEntity data) {
                // The loading dialog is dismissed first so it does not stay open behind the
                // result.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (CommonUtils.isNetworkConnected(getActivity())) {
                    // Both version strings drop their first character before comparison, so each
                    // needs at least one character. A null response or a null version becomes an
                    // empty string. If getVersionName returns "v1.2.0" and the server sends
                    // "v1.3.0", then "1.2.0" is compared with "1.3.0".
                    final String requestVersion = data == null || data.getRequestVersion() == null ? "" : data.getRequestVersion().substring(1);
                    final String currentVersion = CommonUtils.getVersionName(getActivity()).substring(1);
                    String newVersionUrl = data == null ? null : data.getNewVersionUrl();
                    // When the URL is null or empty no dialog appears; the only visible effect is
                    // the dismissed loading dialog.
                    if (data != null && newVersionUrl != null && !"".equals(newVersionUrl)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        // show() runs before the window is widened to the screen width and given
                        // the custom layout, which then replaces the default dialog body.
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = CommonUtils.getScreenWidth(getActivity());
                        window.setAttributes(lp);
                        window.setContentView(R.layout.ui_dialog_updateversion);
                        final TextView integralText = (TextView) window.findViewById(R.id.integral);
                        final TextView currentVersionText = (TextView) window.findViewById(R.id.current_version);
                        final TextView requestVersionText = (TextView) window.findViewById(R.id.request_version);
                        final TextView createdNewTimeText = (TextView) window.findViewById(R.id.created_new_time);
                        if (data == null) {
                            return;
                        }
                        currentVersionText.setText(currentVersion);
                        requestVersionText.setText(requestVersion);
                        createdNewTimeText.setText(data.getCreateNewTime());
                        // Different versions: fill in the integral text and wire the buttons.
                        // Cancel closes the dialog; confirm closes it and opens the new-version
                        // URL with ACTION_VIEW.
                        if (!currentVersion.equals(requestVersion)) {
                            integralText.setText(data.getIntegral());
                            Button cancel = (Button) window.findViewById(R.id.cancel);
                            Button confirm = (Button) window.findViewById(R.id.confirm);
                            if (currentVersion.equals(requestVersion)) {
                                showUpdateDialog("当前版本已是最新版本");
                                return;
                            }
                            cancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    Uri uri = Uri.parse(data.getNewVersionUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Equal versions: the update dialog closes at once and the
                            // latest-version hint is shown instead.
                            alertDialog.dismiss();
                            showLatestVersionDialog();
                        }
                    }
                } else {
                    // Reached when no connection is detected at the time the response completes.
                    showUpdateDialog("服务器连接失败，请稍后再试");
                }
            }

            @Override
            public void onFail(ContextObj context, int code, Exception e) {
                // Code -1 is treated as no connection and shows the no_connection string; any
                // other code shows the exception's message.
                if (code != -1) {
                    CommonUtils.showMyToast(context.getApplicationContext(), e.getMessage());
                } else {
                    CommonUtils.showMyToast(context.getApplicationContext(), R.string.no_connection);
                }
            }
        });
    }

    /**
     * 显示更新提示框
     */
    public void showUpdateDialog(String hint) {
        // Replaces loadingDialog with a new hint dialog showing the given text and its buttons;
        // its listener dismisses it on click.
        loadingDialog = new HintDialog(getActivity(),
                hint);
        loadingDialog.show();
        loadingDialog.setListener(new HintDialog.MyListener() {
            @Override
            public void onMyClick(View v) {
                loadingDialog.dismiss();
            }
        });
        loadingDialog.showButtons();
    }

    /**
     * 显示已是最新版本提示框
     */
    public void showLatestVersionDialog() {
        // Replaces loadingDialog with a hint dialog for the already-latest case, built with false
        // as the third argument and given no listener.
        loadingDialog = new HintDialog(getActivity(),
                "当前是最新版本", false);
        loadingDialog.show();
    }

    /**
     * URL last handed to the image loader for the avatar. It starts empty, and refreshUserInfo and
     * requestUserInfo compare against it to skip reloading the same image.
     */
    String lastImageUrl = "";

    /**
     * Last user object returned by getUserInfo.
     */
    User currentUser = null;

    public void requestUserInfo() {
        // Token is added only when a current user exists. Exceptions while reading it are caught
        // and ignored, so the request is still sent, then without a token.
        final d_2 jsonParams = JsonParamsFactory.create();
        try {
            if (UserManager.getInstance().getCurrentUser() != null) {
                jsonParams.a("Token", UserManager.getInstance().getCurrentUser().getToken());
            }
        } catch (Exception e) {
        }
        // The API call is started from a TaskExecutor task rather than from the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                ApiClient.getInstance().getUserInfo(jsonParams, new ObjectApiCallback<User>(User.class) {

                    @Override
                    public void onPrepare(ContextObj context) {
                    }

                    @Override
                    public void onComplete(ContextObj context, User data) {
                        // On success the avatar is updated if its URL changed, the user is saved
                        // through CommonUtils.saveCurrentUser, and name, image, balance and
                        // integral are copied into userDetailEntity.
                        currentUser = data;
                        if ("".equals(CommonUtils.nullToEmpty(currentUser.getImageUrl()))) {
                            ImageLoader.getInstance().displayImage("drawable://2130837587", userIconView,
                                    PhotoConfig.getCircleOptions());
                        } else {
                            if (!lastImageUrl.equals(currentUser.getImageUrl())) {
                                ImageLoader.getInstance().displayImage(
                                        CommonUtils
                                                .nullToEmpty(currentUser
                                                        .getImageUrl()),
                                        userIconView,
                                        PhotoConfig.getCircleOptions());
                                lastImageUrl = currentUser.getImageUrl();
                            }
                        }
                        CommonUtils.saveCurrentUser(context, data);
                        userDetailEntity.setUserName(currentUser.getUserName());
                        userDetailEntity.setUserImg(currentUser.getImageUrl());
                        // Balance is stored twice: through nullToEmpty as the balance, and
                        // unchanged as the account balance.
                        userDetailEntity.setBalance(CommonUtils.nullToEmpty(currentUser
                                .getBalance()));
                        userDetailEntity.setUserAccountBalance(currentUser.getBalance());
                        userDetailEntity.setIntegral(currentUser.getIntegral());

                    }

                    @Override
                    public void onFail(ContextObj context, int errorCode,
                                       Exception error) {
                        // Same error mapping as the version check, but the toast uses
                        // getActivity().
                        if (errorCode != -1) {
                            CommonUtils.showMyToast(getActivity(), error.getMessage());
                        } else {
                            CommonUtils.showMyToast(getActivity(), R.string.no_connection);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取用户详情
     */
    public void requestUserDetail() {
        // UserId and Token both come from the current user. If reading them throws, as a null
        // current user would, the method returns without sending a request.
        d_2 jsonParams = JsonParamsFactory.create();
        try {
            jsonParams.a("UserId", UserManager.getInstance().getCurrentUser()
                    .getUserId());
            jsonParams.a("Token", UserManager.getInstance().getCurrentUser()
                    .getToken());
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getUserDetail(jsonParams,
                new ObjectApiCallback<User>(User.class) {
                    @Override
                    public void onPrepare(ContextObj context) {
                    }

                    @Override
                    public void onComplete(ContextObj context, User data) {
                        // Copies ConcernNum, BeConcernedNum, JoinNum, Lat, Balance, UserHonour and
                        // SetUrl into userDetailEntity, then refreshCounts shows the two follower
                        // figures.
                        userDetailEntity.setConcernNum(data.getConcernNum());
                        userDetailEntity.setBeConcernedNum(data
                                .getBeConcernedNum());
                        userDetailEntity.setJoinNum(data.getJoinNum());
                        userDetailEntity.setLat(data.getLat());
                        userDetailEntity.setBalance(data.getBalance());
                        userDetailEntity.setUserHonour(data.getUserHonour());
                        userDetailEntity.setSetUrl(data.getSetUrl());
                        refreshCounts();
                    }

                    @Override
                    public void onFail(ContextObj context, int code, Exception e) {
                        // Code -1 maps to the no_connection string; other codes show the exception
                        // message on the application context.
                        if (code != -1) {
                            CommonUtils.showMyToast(context.getApplicationContext(),
                                    e.getMessage());
                        } else {
                            CommonUtils.showMyToast(context.getApplicationContext(),
                                    R.string.no_connection);
                        }
                    }
                });
    }

    final void refreshCounts() {
        // Both counts come from userDetailEntity; the second is concatenated with "" so it reaches
        // toDisplayText as a string.
        attentionNumberText.setText(CommonUtils.toDisplayText(userDetailEntity
                .getConcernNum()));
        fansNumberText.setText(CommonUtils.toDisplayText(userDetailEntity
                .getBeConcernedNum() + ""));
    }

    public void showMsgBadge() {
        // VISIBLE shows the badge; hideMsgBadge uses GONE, which also removes it from layout.
        msgNumText.setVisibility(View.VISIBLE);
    }

    public void hideMsgBadge() {
        msgNumText.setVisibility(View.GONE);
    }

    public void handleUnreadMessages(ArrayList<MsgMainBean> msgList) {
        // An empty list does nothing, not even the broadcast. The loop stops at the first unread
        // entry with the badge shown, and each read entry before it hides the badge, so
        // isNotDeliver ends true only when some entry is unread. For [read, unread] the badge is
        // hidden, then shown, and isVisible is true.
        if (msgList.size() > 0) {
            boolean isNotDeliver = false;
            for (MsgMainBean entity : msgList) {
                if (entity.getIsRead() == false) {
                    isNotDeliver = true;
                    showMsgBadge();
                    break;
                } else {
                    hideMsgBadge();
                    isNotDeliver = false;
                }
            }
            // Broadcasts the unread state under this action, with an isVisible flag and type
            // "MsgFragment".
            Intent intent = new Intent("com.dalvivio.mi.push.message");
            intent.putExtra("isVisible", isNotDeliver);
            intent.putExtra("type", "MsgFragment");
            context.sendBroadcast(intent);
        }
    }

    /**
     * 获取未读消息总数
     */
    public void requestUnreadCount() {
        // Token is added only for a signed-in user and passes through toDisplayText; an exception
        // ends the method without a request.
        d_2 _JsonParams = JsonParamsFactory.create();
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getCurrentUser())) {
                _JsonParams.a("Token", CommonUtils.toDisplayText(UserManager.getInstance()
                        .getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getUnreadMessageCount(_JsonParams,
                new ObjectApiCallback<MsgMainBean>(MsgMainBean.class) {
                    @Override
                    public void onPrepare(ContextObj context) {

                    }

                    @Override
                    public void onComplete(ContextObj context,
                                           MsgMainBean data) {
                        // The list is reset to hold only this response's bean. The badge first
                        // follows typeCount, then handleUnreadMessages sets it again from the
                        // bean's isRead flag, which decides the final state: typeCount 3 with
                        // isRead true ends with the badge hidden.
                        msgList.clear();
                        msgList.add(data);
                        if (data.getTypeCount() > 0) {
                            showMsgBadge();
                        } else {
                            hideMsgBadge();
                        }
                        handleUnreadMessages(msgList);
                    }

                    @Override
                    public void onFail(ContextObj context, int errorCode,
                                       Exception error) {
                        // Code -1 maps to the no_connection string; other codes show the error's
                        // message.
                        if (errorCode != -1) {
                            CommonUtils.showMyToast(context.getApplicationContext(),
                                    error.getMessage());
                        } else {
                            CommonUtils.showMyToast(context.getApplicationContext(),
                                    R.string.no_connection);
                        }
                    }
                });
    }

    protected int pageIndex = 0;
    protected int requestCodeValue = 0x0c8b;
    protected int resultCodeValue = 0x0c97;
    protected int pageSize = 1;
    protected int pageLimit = 12;
    protected boolean loadEnabled = true;
}
