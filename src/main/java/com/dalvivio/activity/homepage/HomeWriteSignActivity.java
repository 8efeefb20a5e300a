/*
 * Collects a sign-up form for a campaign, validates it and posts it through NFacade.applyActivity,
 * with ApplyResponseCallback receiving the reply. onCreate calls initData, which reads the
 * campaign from the intent, finds the views and registers a global layout listener. It then calls
 * initView, which wires click, touch, text and focus listeners built as separate classes holding
 * this activity. Those helpers call back into the package-private members animateForm, submit and
 * scrollToField, and share state such as expanded and scrollY. submit copies validated fields into
 * applyBean, and signUp then serialises them into the request.
 */
package com.dalvivio.activity.homepage;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ApplyActivityBean;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.util.EditTextUtils;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

public class HomeWriteSignActivity extends NfBaseActivity implements View.OnClickListener {

    private View contentView;
    private LinearLayout manLayout, womanLayout;
    private ImageView manIcon, womanIcon,arrowImageView;
    private EditText nameEditText, phoneEditText, reasonEditText,emailEditText,idCardEditText, addressEditText;
    private LinearLayout setLayout;
    CompaignBean compaignBean;
    private LinearLayout heightLayout, contentLayout,signIdDateLayout;
    ScrollView scrollView;
    FrameLayout frameLayout;
    Button submitButton;
    private WidgeButton leftButton;
    private ApplyActivityBean applyBean;
    /**
     * Form state flipped by animateForm on every call; it starts as true.
     */
    boolean expanded = true;
    private Animator slideAnimator,rotateAnimator;
    /**
     * Milliseconds used for both the slide and the rotation animation.
     */
    private int duration = 350;
    /**
     * A value of 1 means the man option and 0 the woman option. Starting at 0 preselects the woman
     * icon in initData.
     */
    private int sex = 0;
    /**
     * Stays empty when the intent carries no campaign bean, and is sent as ActivityID.
     */
    private String activityId = "";
    private String remark = "";
    private String name,phone,email,idCard;

    @Override
    protected void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
        contentView = m_inflater.inflate( R.layout.activity_write_sign_layout , null );
        m_contentView.addView( contentView );
        initData();
        initView();
    }

    private void initData(){
        // Registered here and removed in onDestroy, so the root view stops notifying
        // layoutListener once the activity is gone.
        m_root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        this.getNavigationBar().setAppWidgeTitle( "报名信息填写" );
        leftButton = new WidgeButton( context );
        leftButton.setBackgroundResource( R.drawable.btn_arrow_back );
        this.setLeftMenu( leftButton );
        compaignBean = ( CompaignBean ) this.getIntent().getSerializableExtra( "ActivityBean" );
        if ( compaignBean != null){
            activityId = compaignBean.getActivityId();
        }
        applyBean = new ApplyActivityBean();
        manLayout = ( LinearLayout ) findViewById( R.id.man_layout );
        womanLayout = ( LinearLayout ) findViewById( R.id.woman_layout );
        manIcon = ( ImageView ) findViewById( R.id.man_icon );
        womanIcon = ( ImageView ) findViewById( R.id.woman_icon );
        reasonEditText = ( EditText ) findViewById( R.id.apply_reason );
        nameEditText = ( EditText ) findViewById( R.id.person_name );
        emailEditText = ( EditText ) findViewById( R.id.person_email );
        phoneEditText = ( EditText ) findViewById( R.id.person_phone );
        idCardEditText = ( EditText ) findViewById( R.id.person_idcard );
        addressEditText = ( EditText ) findViewById( R.id.person_address );
        scrollView = ( ScrollView ) findViewById( R.id.person_scrollview );
        signIdDateLayout = ( LinearLayout ) findViewById( R.id.person_signid_datelayout );
        frameLayout = ( FrameLayout ) findViewById( R.id.person_framelayout );
        contentLayout = ( LinearLayout ) findViewById( R.id.person_content );
        heightLayout = ( LinearLayout ) findViewById( R.id.person_height );
        submitButton = ( Button ) findViewById( R.id.sure_submit );
        setLayout = ( LinearLayout ) findViewById( R.id.person_signid_setlayout );
        arrowImageView = ( ImageView ) findViewById( R.id.persion_arrow );
        // Submit starts disabled, with the inactive background.
        submitButton.setEnabled( false );
        submitButton.setBackgroundResource( R.drawable.btn_unsubmit );
        if (sex == 1) {
            manIcon.setImageResource( R.drawable.btn_quan_choose );
        } else if (sex == 0) {
            womanIcon.setImageResource( R.drawable.btn_quan_choose );
        }


    }

    private void initView(){

        leftButton.setOnClickListener( new WriteSignBackClickListener(this) );
        submitButton.setOnClickListener( new SubmitClickListener(this) );
        setLayout.setOnClickListener( new SetLayoutClickListener(this) );
        reasonEditText.setOnTouchListener( new ReasonTouchListener(this) );
        manLayout.setOnClickListener( this );
        womanLayout.setOnClickListener( this );
        nameEditText.addTextChangedListener( textWatcher );
        phoneEditText.addTextChangedListener( textWatcher );
        emailEditText.addTextChangedListener( textWatcher );
        emailEditText.setOnFocusChangeListener( focusListener );
        idCardEditText.setOnFocusChangeListener( focusListener );
        addressEditText.setOnFocusChangeListener( focusListener );
        reasonEditText.setOnFocusChangeListener( focusListener );
    }

    @Override
    public void onClick( View view ) {
        // Both icons are cleared first so that only the tapped option shows as chosen.
        resetSexIcons();
        switch ( view.getId() ) {
            case R.id.man_layout:
                sex = 1;
                manIcon.setImageResource( R.drawable.btn_quan_choose );
                break;
            case R.id.woman_layout:
                sex = 0;
                womanIcon.setImageResource( R.drawable.btn_quan_choose );
                break;
        }

    }

    private void resetSexIcons() {

        manIcon.setImageResource( R.drawable.btn_quan_choose_no );
        womanIcon.setImageResource( R.drawable.btn_quan_choose_no );
    }

    /**
     * One watcher instance is shared by the name, phone and email fields.
     */
    TextWatcher textWatcher = new FieldTextWatcher(this);

    /**
     * @param collapse - 打开或收缩表单
     */
    void animateForm( boolean collapse ) {

        // Running animators are cancelled first, so a new slide does not compete with an
        // unfinished one over the same translation and rotation.
        if ( slideAnimator != null &&  slideAnimator.isRunning() ) {
            slideAnimator.cancel();
        }
        if ( rotateAnimator != null &&  rotateAnimator.isRunning() ) {
            rotateAnimator.cancel();
        }
        // Collapsing slides contentLayout down by heightLayout's current height, turns the arrow
        // from 0 to -180 degrees and attaches showListener. Expanding plays the reverse and
        // attaches hideListener. For a 400 px heightLayout, the content moves from 0 to 400 px.
        if ( collapse ) {
            slideAnimator = ObjectAnimator.ofFloat( contentLayout , "translationY" , new float[]{ 0.0F , heightLayout.getHeight() } );
            rotateAnimator = ObjectAnimator.ofFloat( arrowImageView , "rotation" , new float[]{ 0.0F , -180.0F } );
            slideAnimator.addListener(showListener);
        } else {
            slideAnimator = ObjectAnimator.ofFloat( contentLayout , "translationY" , new float[]{ heightLayout.getHeight() , 0.0F } );
            rotateAnimator = ObjectAnimator.ofFloat( arrowImageView , "rotation" , new float[]{ -180.0F , 0.0F } );
            slideAnimator.addListener(hideListener);
        }
        slideAnimator.setDuration(duration);
        rotateAnimator.setDuration(duration);
        slideAnimator.start();
        rotateAnimator.start();
        // The flag flips as soon as the animation starts, not when it ends.
        expanded = !expanded;
    }

    Animator.AnimatorListener showListener = new ShowAnimatorListener(this);

    Animator.AnimatorListener hideListener = new HideAnimatorListener(this);

    /**
     * Converts density-independent pixels to pixels and adds 0.5 so that truncation rounds: 10 dp
     * at density 3.0 gives 30.5.
     */
    private float dpToPx( int dp ) {
        Resources r = context.getResources();
        return ( dp * r.getDisplayMetrics().density ) + 0.5F;
    }

    /**
     * Vertical offset read by scrollToField to choose the scroll target; it starts at 0.
     */
    public int scrollY = 0;

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);

    /**
     * One focus listener is shared by the email, ID card, address and reason fields.
     */
    View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

    /**
     * Validation stops at the first failure and shows a toast. It checks the name, then that a
     * phone is present, then the phone format. Email and ID card are optional but must pass their
     * checks when filled. Address and reason are copied without checks.
     */
    final void submit() {

        phone = EditTextUtils.getText(this.phoneEditText);
        name = EditTextUtils.getText(this.nameEditText);

        if ("".equals(this.name)) {
            this.toastShow("请填写您的姓名" , this );
            return;
        } else if ("".equals(this.phone)) {
            this.toastShow("请填写联系电话" , this );
            return;
        } else if (!DataUtil.isMobileNumber(this.phone)) {
            this.toastShow("联系电话不正确，请重新填写" , this );
            return;
        }

        email = EditTextUtils.getText(this.emailEditText);
        if (!"".equals(email)&& !DataUtil.isValidEmail(this.email) ) {
            this.toastShow("电子邮箱不合法，请重新填写" , this );
            return;
        }
        idCard = EditTextUtils.getText(this.idCardEditText);
        if (!"".equals(idCard)&&!DataUtil.isValidIdCard(this.idCard) ) {
            this.toastShow("身份证不合法，请重新填写" , this );
            return;
        }

        applyBean.setMp(this.phone);
        applyBean.setUsername(this.name);
        applyBean.setSex(this.sex);

        applyBean.setEmail(this.email);
        applyBean.setIdCard(this.idCard);
        applyBean.setAddress(EditTextUtils.getText(this.addressEditText));
        applyBean.setContent(EditTextUtils.getText(this.reasonEditText));

        if (!"".equals(this.name) && !"".equals(this.phone)) {
            this.signUp();
        }
    }

    /**
     * Shows progress, then builds the request from applyBean, with Sex boxed as an Integer and an
     * empty token when no user is stored. If reading the user throws, the method returns before
     * any request is sent.
     */
    private void signUp() {
        this.newProgress( context );
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put( "ActivityID" , activityId );
        jsonParams.put( "MP" , applyBean.getMp() );
        jsonParams.put( "UserName" , applyBean.getUsername() );
        jsonParams.put( "Sex" , Integer.valueOf( applyBean.getSex() ) );
        jsonParams.put( "Email" , applyBean.getEmail() );
        jsonParams.put( "IDCard" , applyBean.getIdCard() );
        jsonParams.put( "Address" , applyBean.getAddress() );
        jsonParams.put( "content" , applyBean.getContent() );
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                jsonParams.put("Token", "");
            } else {
                jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        }catch (Exception ex){
            return;
        }

        NFacade.get().applyActivity( jsonParams , new ApplyResponseCallback(this) );


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_root.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    /**
     * Picks the scroll target from scrollY. On a 1920 px screen, scrollY 1200 exceeds half the
     * height (960) and gives 1920 - 1200 - 300 = 420, while scrollY 600 gives 1920 - 600 - 500 =
     * 820.
     */
    final void scrollToField() {
        int screenHeight = DensityUtil.getScreenHeight( context );
        int resultY;
        if ( scrollY > screenHeight /2 ){
            resultY = screenHeight - scrollY - 300;
        }else{
            resultY = screenHeight - scrollY - 500;
        }
        scrollView.scrollTo( 0 , resultY );

    }



}
