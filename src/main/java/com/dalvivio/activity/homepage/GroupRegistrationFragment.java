/*
 * Collects a team sign-up for a training course and submits it. onCreateView inflates the form,
 * takes the TrainListEntity from the "TrainBean" argument, builds the views with today's date as
 * the default appointment, and attaches the submit, people-count and date listeners.
 * submitRegistration validates the fields in turn and copies them into a TrainingRegistrationBean;
 * postRegistration then sends them with the course ID and the user's token while a progress
 * indicator is shown. showDatePicker opens a date dialog seeded with today, whose listener handles
 * the chosen date.
 */
package com.dalvivio.activity.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.TrainingRegistrationBean;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DialogHelper;
import com.dalvivio.util.EditTextUtils;
import com.dalvivio.view.wheel.ChooseTimeShortDialog;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.Calendar;

public class GroupRegistrationFragment extends NfBaseFragment {

    private static final String TITLE_ARG = "title";

    private View rootView;
    Context activityContext;
    private int selectedYear = 0;
    private int selectedMonth = 0;
    private int selectedDay = 0;
    private TrainListEntity train;
    DialogHelper utilHelper;
    private TrainingRegistrationBean registration;
    private EditText peopleNumberEdit, nameEdit, phoneEdit;
    TextView peopleNumberLabel, appointmentTimeView;
    private Button submitButton;
    private LinearLayout timeLayout;

    public GroupRegistrationFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_team_signup, container, false);
        activityContext = getActivity();
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; train
        // is assigned only when "TrainBean" is present and stays null otherwise.
        if (!DataUtil.isNull(this.getArguments().getSerializable("TrainBean"))) {
            train = (TrainListEntity) this.getArguments().getSerializable("TrainBean");
        }
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        // initBase runs before the views are looked up, and registration is created before the
        // submit listener is attached, so submitRegistration always has a bean to fill.
        initBase(activityContext, true);
        registration = new TrainingRegistrationBean();
        timeLayout = (LinearLayout) rootView.findViewById(R.id.time_layout);
        peopleNumberEdit = (EditText) rootView.findViewById(R.id.et_signup_people_number);
        nameEdit = (EditText) rootView.findViewById(R.id.et_head_name);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_phone);
        peopleNumberLabel = (TextView) rootView.findViewById(R.id.tv_people_number_label);
        appointmentTimeView = (TextView) rootView.findViewById(R.id.tv_appointment_time);
        submitButton = (Button) rootView.findViewById(R.id.btn_sure_applay);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // Because today's date is filled in here, the date check in submitRegistration passes
        // unless this text is later cleared.
        appointmentTimeView.setText(DataUtil.getCurrentDate());
    }

    final void submitRegistration() {
        String reserveName = EditTextUtils.getText(nameEdit);
        String reservePhone = EditTextUtils.getText(phoneEdit);
        String peopleNumble = EditTextUtils.getText(peopleNumberEdit);

        // Checks run in the order count, date, name, phone; the first failure shows its toast and
        // returns, so each tap shows at most one message. The count must be at least 2: "1" is
        // rejected and "2" passes.
        if ("".equals(peopleNumble)) {
            toastShow("请填写团队报名人数", activityContext);
            return;
        } else if(Integer.parseInt(peopleNumble) <=1){
            toastShow("团队报名人数必须2人及以上", activityContext);
            return;
        }
        if (DataUtil.isNull(EditTextUtils.getText(appointmentTimeView))) {
            toastShow("请选择一个预约日期", activityContext);
            return;
        }
        if ("".equals(reserveName)) {
            toastShow("请填写负责姓名", activityContext);
            return;
        }
        if (!DataUtil.isMobileNumber(reservePhone)) {
            toastShow("请填写正确的联系电话", activityContext);
            return;
        }
        registration.setReserveName(reserveName);
        registration.setReservePhone(reservePhone);
        registration.setPeopleNumbel(Integer.parseInt(peopleNumble));
        registration.setAppointmentDate(EditTextUtils.getText(appointmentTimeView));
        // 提交报名申请
        postRegistration();
    }

    /**
     * 提交报名申请
     */
    private void postRegistration() {
        progressHelper.showProgress();
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CourseId", train.getID());
        params.put("ReserveName", registration.getReserveName());
        params.put("ReservePhone", registration.getReservePhone());
        params.put("AppointmentDate", registration.getAppointmentDate());
        params.put("PeopleNumbel", Integer.valueOf(registration.getPeopleNumbel()));
        try {
            // With no logged-in user the request carries an empty Token; an exception while
            // reading the user ends the method before anything is sent.
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", "");
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().submitGroupRegistration(params, new RegistrationCallback(this));
    }

    private void bindListeners() {
        peopleNumberEdit.addTextChangedListener(new PeopleNumberWatcher(this));
        timeLayout.setOnClickListener(new TimeLayoutClickListener(this));
    }

    public void showDatePicker() {
        // The dialog opens on today's date every time, because selectedYear, selectedMonth and
        // selectedDay are overwritten here before each showing.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 turns March (2) into 3 before the value is
        // passed to the dialog.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        ChooseTimeShortDialog shortDialog = new ChooseTimeShortDialog(activityContext, R.style.BottomToTopAnim);
        shortDialog.setDate(selectedYear, selectedMonth, selectedDay);
        shortDialog.show();
        shortDialog.setOnTimeShortListener(new TimeSetListener(this));
    }
}
