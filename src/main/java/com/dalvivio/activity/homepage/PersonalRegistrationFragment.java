/*
 * Shows a training-course registration form, checks the required name, phone and date, and posts
 * the entry for the course passed in under the "TrainBean" argument. onCreateView inflates the
 * layout, and initViews wires up the inputs, text watchers, focus scrolling and the date and
 * self-assessment pickers. On submit, submitRegistration copies the form into a fresh
 * TrainingRegistrationBean. postRegistration then turns that bean into request parameters and
 * reports the server's answer as a toast. Scrolling needs the host to be HomeTrainSignUpActivity,
 * whose getCurrentIndex gives the focused field's approximate position.
 */
package com.dalvivio.activity.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.d.a.a_2;
import com.d.a.m;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.account.UserManager;
import com.dalvivio.entity.info.TrainingRegistrationBean;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.entity.resp.DetailTrainEntity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.util.DialogHelper;
import com.dalvivio.util.EditTextUtils;
import com.dalvivio.view.wheel.ChooseEvaluateDialog;
import com.dalvivio.view.wheel.ChooseTimeShortDialog;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.api.NFDataCallBack;
import com.zensarex.basic.api.NFHttpCallBack;
import com.zensarex.basic.network.params.JsonParamsFactory;
import org.json.b.d_2;

import java.util.Calendar;

public class PersonalRegistrationFragment extends NfBaseFragment {

    private View rootView;
    /**
     * Set only when the "TrainBean" argument is present and non-empty; while it is null,
     * postRegistration sends nothing and shows the failure toast.
     */
    private TrainListEntity trainEntity;
    /**
     * Rebuilt on each valid submit and read back field by field by postRegistration.
     */
    private TrainingRegistrationBean registrationBean;

    FrameLayout frameLayout;
    ScrollView scrollView;
    private LinearLayout contentLayout;
    private LinearLayout heightLayout;

    private EditText ageInput, heightInput, weightInput, schoolInput, nameInput, phoneInput;
    TextView dateText, ageText, heightText;
    TextView selfAssessmentText, sizeText;
    private LinearLayout setLayout;
    private LinearLayout dateLayout;
    private LinearLayout selfAssessmentLayout;
    private View arrowView;
    private LinearLayout rootLayout;

    DialogHelper dialogHelper;
    /**
     * Starts true and is flipped by every animateContent call, whichever direction was animated.
     */
    boolean contentExpanded = true;
    private a_2 contentAnimator, arrowAnimator;
    /**
     * Passed to the b() call of both animators in animateContent, so the content slide and the
     * arrow turn share one length.
     */
    private int animDuration = 350;
    Context context;

    /**
     * Shared value written by all three text watchers, so it holds whichever of age, height or
     * weight changed last.
     */
    private String text = "";

    /**
     * Attached to the age, height, weight and school inputs only; focusing the name or phone field
     * does not scroll.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // 滚动窗口
                scrollToFocusedField();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = this.getActivity();

        // The entity is kept only when the argument is present and non-empty; otherwise
        // trainEntity stays null.
        if (!CommonUtils.isEmpty(getArguments().getSerializable("TrainBean"))) {
            trainEntity = (TrainListEntity) getArguments().getSerializable("TrainBean");
        }

        // Inflated with no parent, so the layout's root layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_person_sign_layout, null);
        initViews();

        return rootView;
    }

    private void initViews() {
        // Runs before the bean is created. Each submit then replaces the bean with a fresh one.
        initFragment(context, true);
        registrationBean = new TrainingRegistrationBean();

        frameLayout = (FrameLayout) rootView.findViewById(R.id.person_framelayout);
        scrollView = (ScrollView) rootView.findViewById(R.id.person_scrollview);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.person_context);
        heightLayout = (LinearLayout) rootView.findViewById(R.id.person_height);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.layout_root);

        dateLayout = (LinearLayout) rootView.findViewById(R.id.person_signid_datelayout);

        dateText = (TextView) rootView.findViewById(R.id.person_signid_date);
        ageText = (TextView) rootView.findViewById(R.id.person_signid_ages);

        heightText = (TextView) rootView.findViewById(R.id.person_signid_heights);

        nameInput = (EditText) rootView.findViewById(R.id.person_signid_name);
        phoneInput = (EditText) rootView.findViewById(R.id.person_signid_phone);

        ageInput = (EditText) rootView.findViewById(R.id.person_signid_age);
        heightInput = (EditText) rootView.findViewById(R.id.person_signid_height);
        weightInput = (EditText) rootView.findViewById(R.id.person_signid_size);
        schoolInput = (EditText) rootView.findViewById(R.id.person_signid_school);

        sizeText = (TextView) rootView.findViewById(R.id.person_signid_sizs);
        selfAssessmentLayout = (LinearLayout) rootView.findViewById(R.id.person_signid_mylayout);
        selfAssessmentText = (TextView) rootView.findViewById(R.id.person_signid_my);
        arrowView = (View) rootView.findViewById(R.id.persion_arrow);

        // Each watcher toggles only the label that belongs to its own input.
        ageInput.addTextChangedListener(ageWatcher);
        heightInput.addTextChangedListener(heightWatcher);
        weightInput.addTextChangedListener(weightWatcher);

        rootView.findViewById(R.id.sure_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitRegistration();

            }
        });


        setLayout = (LinearLayout) rootView.findViewById(R.id.person_signid_setlayout);
        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to a fixed offset of 600 dp converted to pixels, for example 1200 px at
                // density 2.0.
                scrollView.scrollTo(0, (int) dpToPx(600));
            }
        });


        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        selfAssessmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog();
            }
        });

        ageInput.setOnFocusChangeListener(focusChangeListener);
        heightInput.setOnFocusChangeListener(focusChangeListener);
        weightInput.setOnFocusChangeListener(focusChangeListener);
        schoolInput.setOnFocusChangeListener(focusChangeListener);

        // Pre-fills today's date, so the required-date check passes unless the text is later
        // cleared.
        dateText.setText(CommonUtils.getCurrentDate());

    }

    /**
     * 提交报名
     */
    final void submitRegistration() {
        // Checks run in the order name, phone, date and stop at the first failure with a toast, so
        // no bean is built and no request is sent.
        String name = EditTextUtils.getText(nameInput);
        String phone = EditTextUtils.getText(phoneInput);
        if (CommonUtils.isEmpty(name)) {
            super.showToast("请填写姓名", context);
            return;
        }

        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast("请填写正确的联系电话", context);
            return;
        }

        if (CommonUtils.isEmpty(EditTextUtils.getText(dateText))) {
            super.showToast("请选择一个预约日期", context);
            return;
        }

        registrationBean = new TrainingRegistrationBean();
        registrationBean.setReserveName(name);
        registrationBean.setReservePhone(phone);
        registrationBean.setAppointmentDate(EditTextUtils.getText(dateText));
        // An empty optional field skips its setter, so the fresh bean keeps its default for that
        // field.
        if (!CommonUtils.isEmpty(EditTextUtils.getText(ageInput)))
            registrationBean.setAge(Integer.parseInt(EditTextUtils.getText(ageInput)));
        if (!CommonUtils.isEmpty(EditTextUtils.getText(heightInput)))
            registrationBean.setHeight(Integer.parseInt(EditTextUtils.getText(heightInput)));
        if (!CommonUtils.isEmpty(EditTextUtils.getText(weightInput)))
            registrationBean.setWeight(Integer.parseInt(EditTextUtils.getText(weightInput)));
        // Self-assessment and school are set even when empty, unlike the numeric fields above.
        registrationBean.setSelfAssessment(EditTextUtils.getText(selfAssessmentText));
        registrationBean.setSchool(EditTextUtils.getText(schoolInput));

        postRegistration();
    }

    /**
     * 滚动窗口到获取焦点的控件
     */
    final void scrollToFocusedField() {
        // Example: with screen height 1920 and approximate Y 1200, past the half-way mark of 960,
        // scroll = 1920 - 1200 - 300 = 420; with Y 400 the other branch gives 1920 - 400 - 500 =
        // 1020.
        int screenHeight = DensityUtil.getScreenHeight(context);
        // Casts the host activity, so this fragment must be hosted by HomeTrainSignUpActivity or a
        // ClassCastException is thrown.
        int approximateY = ((HomeTrainSignUpActivity) getActivity()).getCurrentIndex();
        int scroll;
        if (approximateY > screenHeight / 2) {
            scroll = screenHeight - approximateY - 300;
        } else {
            scroll = screenHeight - approximateY - 500;
        }

            scrollView.scrollTo(0, scroll);

    }

    /**
     * When isContentGone is true, contentLayout slides from 0 down by heightLayout's current
     * height and the arrow turns from 0 to -180 degrees; when false, the reverse plays.
     * heightLayout must already be laid out, since a height of 0 gives no movement.
     */
    private void animateContent(boolean isContentGone) {
        // Any earlier animator for which f() returns true has b() called on it before the field is
        // replaced by a new one.
        if (contentAnimator != null && contentAnimator.f()) {
            contentAnimator.b();
        }
        if (arrowAnimator != null && arrowAnimator.f()) {
            arrowAnimator.b();
        }
        if (isContentGone) {
            contentAnimator = m.a(contentLayout, "translationY", 0, heightLayout.getHeight());
            arrowAnimator = m.a(arrowView, "rotation", 0, -180);
            // Only the content animator gets an end listener; the arrow animation runs with no
            // callbacks.
            contentAnimator.a(expandListener);
        } else {
            contentAnimator = m.a(contentLayout, "translationY", heightLayout.getHeight(), 0);
            arrowAnimator = m.a(arrowView, "rotation", -180, 0);
            contentAnimator.a(collapseListener);
        }

        contentAnimator.b(animDuration);
        arrowAnimator.b(animDuration);
        contentAnimator.a();
        arrowAnimator.a();


        // Toggled unconditionally, whatever value isContentGone had.
        contentExpanded = !contentExpanded;

    }

    /**
     * Once the content has slid down, the focus scroll runs again so the focused field is placed
     * again.
     */
    a_2.a_3 expandListener = new a_2.a_3() {
        @Override
        public void onAnimationStart(a_2 animator) {

        }

        @Override
        public void onAnimationEnd(a_2 animator) {
            scrollToFocusedField();
        }

        @Override
        public void onAnimationCancel(a_2 animator) {

        }

        @Override
        public void onAnimationRepeat(a_2 animator) {

        }
    };
    /**
     * Once the content has slid back up, the ScrollView jumps to its bottom.
     */
    a_2.a_3 collapseListener = new a_2.a_3() {
        @Override
        public void onAnimationStart(a_2 animator) {

        }

        @Override
        public void onAnimationEnd(a_2 animator) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }

        @Override
        public void onAnimationCancel(a_2 animator) {

        }

        @Override
        public void onAnimationRepeat(a_2 animator) {

        }
    };


    TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field returns early, so the label keeps whatever visibility it had
            // before.
            if (s == null || s.length() == 0)
                return;
            text = s.toString();
            // Shows the label only for a three-digit value under 200: "150" shows it, while "250"
            // and "15" hide it.
            if (text.length() == 3 && Integer.parseInt(text) < 200) {
                ageText.setVisibility(View.VISIBLE);
            } else {
                ageText.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher heightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null || s.length() == 0)
                return;
            text = s.toString();
            // Same three-digit, under-200 rule as the age watcher, applied to the height label.
            if (text.length() == 3 && Integer.parseInt(text) < 200) {
                heightText.setVisibility(View.VISIBLE);
            } else {
                heightText.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher weightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null || s.length() == 0)
                return;
            text = s.toString();
            // Same three-digit, under-200 rule as the age watcher, applied to the weight label
            // sizeText.
            if (text.length() == 3 && Integer.parseInt(text) < 200) {
                sizeText.setVisibility(View.VISIBLE);
            } else {
                sizeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    //=============================此处是日历选择器
    private int pickYear = 0;
    private int pickMonth = 0;
    private int pickDay = 0;

    /**
     * The picker fields are reset to today on each open, so the dialog starts at today rather than
     * at the last chosen date.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        pickYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to pass a month from 1 to 12 to the
        // dialog.
        pickMonth = calendar.get(Calendar.MONTH) + 1;
        pickDay = calendar.get(Calendar.DAY_OF_MONTH);
        ChooseTimeShortDialog timeShortDialog = new ChooseTimeShortDialog(context, R.style.BottomToTopAnim);
        timeShortDialog.setDate(pickYear, pickMonth, pickDay);

        timeShortDialog.show();
        timeShortDialog.setOnTimeShortListener(new ChooseTimeShortDialog.OnTimeShortListener() {
            @Override
            public void onTimeShort(String year, String month, String day) {
                // Joins the dialog's strings with hyphens as given; no zero-padding is added here.
                dateText.setText(year + "-" + month + "-" + day);
            }
        });
    }

    public void showEvaluateDialog() {
        ChooseEvaluateDialog evaluateDialog = new ChooseEvaluateDialog(context, R.style.BottomToTopAnim);

        evaluateDialog.show();
        // The dialog is shown first, then given a starting value of 0 and its listener.
        evaluateDialog.setEvaluate(0);
        evaluateDialog.setOnEvaluateListener(new ChooseEvaluateDialog.OnEvaluateListener() {
            @Override
            public void onEvaluate(String evaluate) {
                selfAssessmentText.setText(evaluate);
            }
        });

    }

    private void postRegistration() {

        // Precondition: submitRegistration has already filled registrationBean.
        if (trainEntity == null) {
            showToast("预约失败", context);
            return;
        }
        // The loading dialog is dismissed in the response callback below.
        loadingDialog.show();
        d_2 params = JsonParamsFactory.create();
        params.a("CourseId", trainEntity.getID());
        params.a("ReserveName", registrationBean.getReserveName());
        params.a("ReservePhone", registrationBean.getReservePhone());
        params.a("AppointmentDate", registrationBean.getAppointmentDate());
        // Every request is sent with a fixed count of one person.
        params.a("PeopleNumbel", 1);
        // Age, height and weight carry the bean's defaults when their inputs were left empty.
        params.a("Age", registrationBean.getAge());
        params.a("Height", registrationBean.getHeight());
        params.a("Weight", registrationBean.getWeight());
        params.a("SelfAssessment", registrationBean.getSelfAssessment());
        params.a("School", registrationBean.getSchool());
        try {
            // With no user, the token sent is an empty string; a user whose token is null also
            // yields an empty string through nullToEmpty.
            if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.a("Token", "");
            } else {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().reserveCourse(params, new NFHttpCallBack<NFDataCallBack<DetailTrainEntity>>() {
            @Override
            public void callBack(NFDataCallBack<DetailTrainEntity> callBack) {
                loadingDialog.dismiss();
                // Code 0 counts as success; any other code shows the failure toast.
                if (callBack.Code == 0) {
                    showToast("预约成功", context);
                } else {
                    showToast("预约失败", context);

                }

            }
        });
    }

    /**
     * Adds 0.5 so that the caller's int cast rounds to the nearest pixel: 600 dp at density 1.5
     * gives 900.5, which casts to 900.
     */
    private float dpToPx(int value) {
        float scale = context.getResources().getDisplayMetrics().density;
        float tempValue = value * scale + 0.5f;
        return tempValue;
    }

}
