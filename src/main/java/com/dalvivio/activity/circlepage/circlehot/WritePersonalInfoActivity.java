/*
 * Builds an editing form for one participant at run time and returns the edited participant to the
 * caller. The fields come either from the participant's saved EditInfo, restored with their
 * values, or from the match detail's base and extended field definitions, built empty. Each field
 * gets a bean in baseViews or extViews and, at the same index, an input layout in baseLayouts or
 * extLayouts, with a null entry where the type has no input. On completion, collectAndSave reads
 * each layout back into its bean by index, checks required values and the phone number, attaches a
 * new EditInfo to the participant and finishes with RESULT_OK.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.BaseFildsEntity;
import com.dalvivio.entity.info.BaseFildsViewBean;
import com.dalvivio.entity.info.EditInfo;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.GamePeopleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.widget.InputEnumLayout;
import com.dalvivio.view.widget.InputNumberLayout;
import com.dalvivio.view.widget.InputPhoneLayout;
import com.dalvivio.view.widget.InputPhotoLayout;
import com.dalvivio.view.widget.InputRealnameLayout;
import com.dalvivio.view.widget.InputSexLayout;
import com.dalvivio.view.widget.InputStringLayout;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class WritePersonalInfoActivity extends NfBaseActivity {


    /**
     * originalInfo is the participant's saved form when one exists; editedInfo is created fresh on
     * each successful save and replaces it on the participant.
     */
    EditInfo originalInfo, editedInfo;

    private WidgeButton leftButton;
    private WidgeButton rightButton;
    private LinearLayout rootLayout;

    private LinearLayout rootContainer;


    /**
     * Beans for the form's fields in display order; collectAndSave writes the entered values into
     * these objects, and when restoring they are the saved beans themselves.
     */
    public List<BaseFildsViewBean> baseViews = new ArrayList<>();
    public List<BaseFildsViewBean> extViews = new ArrayList<>();
    private FancierMatchDetailBean matchDetail;
    /**
     * Read from the action extra with -1 as the default and returned unchanged in the result
     * Intent.
     */
    private int action;
    GamePeopleBean people;

    /**
     * Index-aligned with baseViews and extViews: entry i is the input for bean i, or null for an
     * unsupported type. Unlike the bean lists these are never recreated, so building a section
     * twice would break the alignment.
     */
    private ArrayList<LinearLayout> baseLayouts = new ArrayList<>();
    private ArrayList<LinearLayout> extLayouts = new ArrayList<>();

    /**
     * Becomes true when populateFromPeople leaves the delete button visible; nothing in this class
     * sets it back to false.
     */
    boolean deleteVisible;
    Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = m_inflater.inflate(R.layout.activity_write_personal_info, null);
        m_contentView.addView(view);

        initViews();

    }

    private void initViews() {

        getNavigationBar().setAppWidgeTitle("信息编辑");

        leftButton = new WidgeButton(context);

        leftButton.setBackgroundResource(R.drawable.close_n);
        setLeftMenu(leftButton);

        rightButton = new WidgeButton(context, R.string.app_complete);
        setRightMenu(rightButton);

        // Both beans come from Serializable extras; people is sent back under the same key when
        // saving.
        matchDetail = (FancierMatchDetailBean) getIntent().getSerializableExtra("FancierMatchDetailBean");
        people = (GamePeopleBean) getIntent().getSerializableExtra("GamePeopleBean");
        action = getIntent().getIntExtra("action", -1);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootContainer = (LinearLayout) findViewById(R.id.layout_root);


        deleteButton = (Button) findViewById(R.id.delete_people_btn);
        // deleteButton must be found before this call, because populateFromPeople sets its
        // visibility.
        populateFromPeople();

        bindListeners();
    }


    private void populateFromPeople() {


        // Leaders never see the delete button and other members do, except that for a non-formal
        // participant isShowDeleteBtn decides. For example, a non-leader, non-formal participant
        // with isShowDeleteBtn false gets GONE.
        if (people != null) {
            if (people.isLeader()) {

                deleteButton.setVisibility(View.GONE);
            } else {

                deleteButton.setVisibility(View.VISIBLE);
            }

            if (!people.isFormal()) {

                if (people.isShowDeleteBtn()) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }

        if (deleteButton.getVisibility() == View.VISIBLE)
            deleteVisible = true;

        // A saved EditInfo takes priority: its stored beans and values are restored, and
        // matchDetail is used only when there is no saved form.
        if (people.getInfoBean() != null) {
            originalInfo = people.getInfoBean();
            if (originalInfo.getBaseViewList() != null) {
                restoreBaseFields(originalInfo.getBaseViewList());

            }

            if (originalInfo.getExtViewList() != null)
                restoreExtFields(originalInfo.getExtViewList());
        } else {
            // With neither a saved form nor matchDetail, no fields are added and both bean lists
            // stay empty.
            if (matchDetail != null) {

                if (matchDetail.getBaseFilds() != null)
                    buildBaseFields(matchDetail.getBaseFilds());
                //基本信息
                if (matchDetail.getExtFields() != null)
                    buildExtFields(matchDetail.getExtFields());
                //扩展信息

            }
        }
    }


    /**
     * Copies each definition into a new bean and adds an input for types 4, 6 and 5. Every field,
     * supported or not, gets a bean, a 2-pixel spacer and a baseLayouts entry, which keeps the
     * indexes aligned.
     */
    private void buildBaseFields(List<BaseFildsEntity> fields) {


        BaseFildsEntity item;
        BaseFildsViewBean baseFildsViewBean;

        baseViews = new ArrayList<>();

        for (int i = 0; i < fields.size(); i++) {

            item = fields.get(i);
            baseFildsViewBean = new BaseFildsViewBean();
            baseFildsViewBean.setDesc(item.getDesc());
            baseFildsViewBean.setKey(item.getKey());
            baseFildsViewBean.setLength(item.getLength());
            baseFildsViewBean.setName(item.getName());
            baseFildsViewBean.setOptions(item.getOptions());
            baseFildsViewBean.setRequired(item.getRequired());
            baseFildsViewBean.setType(item.getType());

            switch (item.getType()) {
                case 4:

                    InputRealnameLayout realnameLayout = new InputRealnameLayout(context);//真实姓名
                    realnameLayout.setEtInputHint(DataUtil.cs(item.getDesc()));
                    realnameLayout.setRealnameLabel(DataUtil.cs(item.getName()));
                    rootLayout.addView(realnameLayout);
                    baseLayouts.add(realnameLayout);

                    break;

                case 6:

                    InputPhoneLayout phoneLayout = new InputPhoneLayout(context);//手机号
                    phoneLayout.setEtInputHint(DataUtil.cs(item.getDesc()));
                    phoneLayout.setPhoneLabel(DataUtil.cs(item.getName()));
                    rootLayout.addView(phoneLayout);
                    baseLayouts.add(phoneLayout);
                    break;

                case 5://性别

                    InputSexLayout sexLayout = new InputSexLayout(context);
                    sexLayout.setSexLabel(DataUtil.cs(item.getName()));//性别
                    rootLayout.addView(sexLayout);
                    baseLayouts.add(sexLayout);

                    break;

                // The null entry keeps index i in baseLayouts matched to index i in baseViews;
                // collectAndSave skips it because null fails every instanceof check.
                default:
                    baseLayouts.add(null);
                    break;
            }

            rootLayout.addView(createSpacer(2));//分隔符

            baseViews.add(baseFildsViewBean);//EditInfo 的BaseFildsViewBeanList

        }
    }


    /**
     * Follows buildBaseFields for extended fields, with a 20-pixel gap before the section and
     * inputs for types 3, 1, 2 and 0; number and string inputs are capped at the field's length.
     */
    private void buildExtFields(List<BaseFildsEntity> fields) {
        BaseFildsEntity item;
        BaseFildsViewBean baseFildsViewBean;

        rootLayout.addView(createSpacer(20));
        extViews = new ArrayList<>();

        for (int i = 0; i < fields.size(); i++) {

            item = fields.get(i);
            baseFildsViewBean = new BaseFildsViewBean();
            baseFildsViewBean.setDesc(item.getDesc());
            baseFildsViewBean.setKey(item.getKey());
            baseFildsViewBean.setLength(item.getLength());
            baseFildsViewBean.setName(item.getName());
            baseFildsViewBean.setOptions(item.getOptions());
            baseFildsViewBean.setRequired(item.getRequired());
            baseFildsViewBean.setType(item.getType());

            switch (item.getType()) {

                case 3://图片

                    InputPhotoLayout imageLayout = new InputPhotoLayout(context);
                    imageLayout.setPhotoLabel(DataUtil.cs(item.getName()));
                    rootLayout.addView(imageLayout);
                    extLayouts.add(imageLayout);

                    break;

                case 1://数字

                    InputNumberLayout numberLayout = new InputNumberLayout(context);
                    numberLayout.setNumberLabel(DataUtil.cs(item.getName()));
                    numberLayout.setEditHint(DataUtil.cs(item.getDesc()));
                    numberLayout.setEditMaxLength(item.getLength());
                    rootLayout.addView(numberLayout);
                    extLayouts.add(numberLayout);
                    break;


                case 2://单选项

                    InputEnumLayout enumLayout = new InputEnumLayout(context);
                    enumLayout.setSelectEnumDesc(DataUtil.cs(item.getDesc()));
                    enumLayout.setEnumLabel(DataUtil.cs(item.getName()));


                    // Options are set only when present; without them the enum input is given no
                    // choices.
                    if (item.getOptions() != null) {

                        enumLayout.setDatas(item.getOptions());
                    }
                    rootLayout.addView(enumLayout);
                    extLayouts.add(enumLayout);

                    break;

                case 0://字符

                    InputStringLayout stringLayout = new InputStringLayout(context);
                    stringLayout.setStringLabel(DataUtil.cs(item.getName()));
                    stringLayout.setEditHint(DataUtil.cs(item.getDesc()));
                    stringLayout.setEditMaxLength(item.getLength());
                    rootLayout.addView(stringLayout);
                    extLayouts.add(stringLayout);
                    break;

                default:
                    extLayouts.add(null);
                    break;
            }

            rootLayout.addView(createSpacer(2));
            extViews.add(baseFildsViewBean);//EditInfo 的ExtViewList
        }
    }


    /**
     * Reuses the saved beans instead of making new ones and fills each input with its stored
     * value, so saving again overwrites those same beans' values.
     */
    private void restoreBaseFields(List<BaseFildsViewBean> fields) {


        BaseFildsViewBean baseFildsViewBean;

        baseViews = new ArrayList<>();

        for (int i = 0; i < fields.size(); i++) {

            baseFildsViewBean = fields.get(i);


            switch (baseFildsViewBean.getType()) {

                case 4:

                    InputRealnameLayout realnameLayout = new InputRealnameLayout(context);//真实姓名
                    realnameLayout.setEtInputHint(DataUtil.cs(baseFildsViewBean.getDesc()));
                    realnameLayout.setRealnameLabel(DataUtil.cs(baseFildsViewBean.getName()));
                    realnameLayout.setEtInputRealname(DataUtil.cs(baseFildsViewBean.getValue()));

                    rootLayout.addView(realnameLayout);
                    baseLayouts.add(realnameLayout);

                    break;

                case 6:

                    InputPhoneLayout phoneLayout = new InputPhoneLayout(context);//手机号
                    phoneLayout.setEtInputPhone(DataUtil.cs(baseFildsViewBean.getValue()));
                    phoneLayout.setEtInputHint(DataUtil.cs(baseFildsViewBean.getDesc()));
                    phoneLayout.setPhoneLabel(DataUtil.cs(baseFildsViewBean.getName()));
                    phoneLayout.setEtInputPhone(DataUtil.cs(baseFildsViewBean.getValue()));

                    rootLayout.addView(phoneLayout);
                    baseLayouts.add(phoneLayout);
                    break;

                case 5://性别

                    InputSexLayout sexLayout = new InputSexLayout(context);
                    sexLayout.setSexLabel(DataUtil.cs(baseFildsViewBean.getName()));//性别
                    sexLayout.setSexType(DataUtil.cs(baseFildsViewBean.getValue()));

                    rootLayout.addView(sexLayout);
                    baseLayouts.add(sexLayout);

                    break;

                default:
                    baseLayouts.add(null);
                    break;
            }

            rootLayout.addView(createSpacer(2));//分隔符

            baseViews.add(baseFildsViewBean);//EditInfo 的BaseFildsViewBeanList

        }
    }

    /**
     * Extended counterpart of restoreBaseFields; each input is prefilled from its bean's value,
     * and enum inputs get their selection before the option list is set.
     */
    private void restoreExtFields(List<BaseFildsViewBean> fields) {

        BaseFildsViewBean baseFildsViewBean;

        extViews = new ArrayList<>();
        rootLayout.addView(createSpacer(20));


        for (int i = 0; i < fields.size(); i++) {

            baseFildsViewBean = fields.get(i);

            switch (baseFildsViewBean.getType()) {

                case 3://图片

                    InputPhotoLayout imageLayout = new InputPhotoLayout(context);
                    imageLayout.setPhotoLabel(DataUtil.cs(baseFildsViewBean.getName()));
                    imageLayout.setChoosePhoto(DataUtil.cs(baseFildsViewBean.getValue()));

                    rootLayout.addView(imageLayout);
                    extLayouts.add(imageLayout);

                    break;

                case 1://数字

                    InputNumberLayout numberLayout = new InputNumberLayout(context);
                    numberLayout.setNumberLabel(DataUtil.cs(baseFildsViewBean.getName()));
                    numberLayout.setEditHint(DataUtil.cs(baseFildsViewBean.getDesc()));
                    numberLayout.setEditMaxLength(baseFildsViewBean.getLength());
                    numberLayout.setEtInputNumber(DataUtil.cs(baseFildsViewBean.getValue()));

                    rootLayout.addView(numberLayout);
                    extLayouts.add(numberLayout);
                    break;


                case 2://单选项

                    InputEnumLayout enumLayout = new InputEnumLayout(context);
                    enumLayout.setEnumLabel(DataUtil.cs(baseFildsViewBean.getName()));
                    enumLayout.setSelectEnum(DataUtil.cs(baseFildsViewBean.getValue()));

                    if (baseFildsViewBean.getOptions() != null) {
                        enumLayout.setDatas(baseFildsViewBean.getOptions());
                    }
                    rootLayout.addView(enumLayout);
                    extLayouts.add(enumLayout);

                    break;

                case 0://字符

                    InputStringLayout stringLayout = new InputStringLayout(context);
                    stringLayout.setStringLabel(DataUtil.cs(baseFildsViewBean.getName()));
                    stringLayout.setEditHint(DataUtil.cs(baseFildsViewBean.getDesc()));
                    stringLayout.setEditMaxLength(baseFildsViewBean.getLength());
                    stringLayout.setEtInputString(DataUtil.cs(baseFildsViewBean.getValue()));

                    rootLayout.addView(stringLayout);
                    extLayouts.add(stringLayout);
                    break;

                default:
                    extLayouts.add(null);
                    break;
            }

            rootLayout.addView(createSpacer(2));
            extViews.add(baseFildsViewBean);//EditInfo 的ExtViewList
        }
    }

    private void bindListeners() {

        leftButton.setOnClickListener(new CloseClickListener(this));
        rightButton.setOnClickListener(new CompleteClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        rootContainer.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }


    /**
     * Runs in three steps: copy each input's current value into its bean by shared index,
     * validate, then publish. Values are written before validation, so a failed check, which stops
     * with a toast, still leaves those beans updated but does not touch the participant.
     */
    final void collectAndSave() {

        LinearLayout viewLayout;
        // Hold the last real name and phone read from the base fields; they are used for the phone
        // check and for the participant's user name.
        String personRealname = "";//真实姓名
        String personPhone = "";//个人手机号码

        // The loop is bounded by the bean count and pairs bean i with layout i; a null layout
        // matches no branch and leaves the bean's value as it was.
        for (int i = 0; i < baseViews.size(); i++) {

            viewLayout = baseLayouts.get(i);

            if (viewLayout instanceof InputRealnameLayout) {

                InputRealnameLayout realnameLayout = (InputRealnameLayout) viewLayout;

                personRealname = realnameLayout.getInputRealname();
                baseViews.get(i).setValue(personRealname);

            } else if (viewLayout instanceof InputSexLayout) {

                InputSexLayout sexLayout = (InputSexLayout) viewLayout;
                baseViews.get(i).setValue(sexLayout.getSexType());

            } else if (viewLayout instanceof InputPhoneLayout) {

                InputPhoneLayout phoneLayout = (InputPhoneLayout) viewLayout;
                personPhone = phoneLayout.getInputPhone();
                baseViews.get(i).setValue(personPhone);

            }
        }

        for (int i = 0; i < extViews.size(); i++) {

            viewLayout = extLayouts.get(i);

            if (viewLayout instanceof InputStringLayout) {

                InputStringLayout stringLayout = (InputStringLayout) viewLayout;
                extViews.get(i).setValue(stringLayout.getInputString());


            } else if (viewLayout instanceof InputNumberLayout) {

                InputNumberLayout numberLayout = (InputNumberLayout) viewLayout;

                String value = numberLayout.getInputNumber();
                // Normalizes loose decimals: ".5" becomes "0.5", "12." becomes "12", and "3.4" is
                // kept. An empty or null value is stored as it is and is caught below if the field
                // is required.
                if (Strings.notNullOrEmpty(value)) {

                    if (".".equals(value.substring(0, 1))) {
                        String num = "0" + value;
                        extViews.get(i).setValue(num);

                    } else if (".".equals(value.substring(value.length() - 1, value.length()))) {
                        String num = value.substring(0, value.length() - 1);
                        extViews.get(i).setValue(num);

                    } else {
                        extViews.get(i).setValue(value);
                    }

                } else {
                    extViews.get(i).setValue(value);
                }

            } else if (viewLayout instanceof InputEnumLayout) {

                InputEnumLayout enumLayout = (InputEnumLayout) viewLayout;
                extViews.get(i).setValue(enumLayout.getSelectEnum());

            } else if (viewLayout instanceof InputPhotoLayout) {

                InputPhotoLayout photoLayout = (InputPhotoLayout) viewLayout;
                extViews.get(i).setValue(photoLayout.getImagePathValue());
            }
        }


        /**基本信息不得为空，扩展信息的必填字段不得为空*/

        for (BaseFildsViewBean item : baseViews) {

            // Null and empty both fail, so a base field of an unsupported type, which has no input
            // to fill it, blocks saving unless its bean already holds a value.
            if (Strings.nullOrEmpty(item.getValue())) {
                toastShow("请将队员信息填写完全", context);
                return;
            }
        }
        for (BaseFildsViewBean item : extViews) {

            if (!item.isRequired()) {
                continue;

            } else {
                if (Strings.nullOrEmpty(item.getValue())) {
                    toastShow("请将队员信息填写完全", context);
                    return;
                }
            }
        }


        // Checks the phone value taken from the base fields. If there are several phone fields,
        // the last one read is the one checked; with none, personPhone stays empty and is not
        // checked.
        if (Strings.notNullOrEmpty(personPhone) && !DataUtil.isMobileNumber(personPhone)) {
            toastShow("手机号码不正确", context);
            return;
        }

        // The new EditInfo wraps the same bean lists and replaces any saved form on the
        // participant.
        editedInfo = new EditInfo();
        editedInfo.setBaseViewList(baseViews);
        editedInfo.setExtViewList(extViews);
        people.setInfoBean(editedInfo);

        // Only non-formal participants take the entered real name as their user name and get
        // showDeleteBtn set.
        if (!people.isFormal()) {
            people.setUserName(personRealname);
            people.setShowDeleteBtn(true);
        }
        // The caller gets the updated participant and the original action code back under the keys
        // they were sent with.
        Intent data = new Intent();
        data.putExtra("GamePeopleBean", people);
        data.putExtra("action", action);

        setResult(RESULT_OK, data);
        onBackPressed();


    }

    /**
     * size is the height in pixels, because LinearLayout.LayoutParams takes raw pixel values; the
     * width fills the parent.
     */
    private View createSpacer(int size) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        view.setBackgroundColor(getResources().getColor(R.color.bg_color));

        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch goes through hideKeyBoard, and its return value becomes the result of
        // dispatchTouchEvent; the default dispatch is not called here.
        return hideKeyBoard(ev);
    }
}
