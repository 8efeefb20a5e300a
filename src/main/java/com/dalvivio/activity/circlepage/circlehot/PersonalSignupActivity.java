/*
 * Builds a personal signup form for the match passed in the intent, sends the filled values, and
 * on success either opens the order view for a paid match or reports success for a free one.
 * fillMatchData reads the match once and adds one row per base field and per extension field. Each
 * group keeps a list of value beans alongside a list of input layouts. submitSignup walks those
 * lists by shared index to copy values into the beans and validate them. buildSignupRequest then
 * turns the beans into one JSON request, which postSignup sends.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.circlepage.fanciermatchdetail.FancierMatchDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.BaseFildsEntity;
import com.dalvivio.entity.info.BaseFildsViewBean;
import com.dalvivio.entity.info.EditInfo;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.req.OrderBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.widget.InputEnumLayout;
import com.dalvivio.view.widget.InputNumberLayout;
import com.dalvivio.view.widget.InputPhoneLayout;
import com.dalvivio.view.widget.InputPhotoLayout;
import com.dalvivio.view.widget.InputRealnameLayout;
import com.dalvivio.view.widget.InputSexLayout;
import com.dalvivio.view.widget.InputStringLayout;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.RkyLog;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;
import org.json.me.JSONArrayDef;

import java.util.ArrayList;
import java.util.List;

public class PersonalSignupActivity extends NfBaseActivity {

	Button submitButton;

	private WidgeButton backButton;
	private TextView gameNameView;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	/**
	 * Set from the server's order response and handed to the order view page.
	 */
	String orderId = "";
	private FancierMatchDetailBean matchDetail;
	private String matchId = "";
	private String matchName = "";
	/**
	 * True only when the match price is exactly 0; it picks the branch taken after a successful
	 * submit.
	 */
	boolean isFree;
	// 个人报名的基本字段信息
	public List<BaseFildsViewBean> baseViewList = new ArrayList<BaseFildsViewBean>();
	/**
	 * Replaced by buildExtFields with one bean per extension field, in the same order as the rows
	 * in extInputs.
	 */
	public List<BaseFildsViewBean> extViewList = new ArrayList<BaseFildsViewBean>();
	private EditInfo editInfo;

	/**
	 * Input rows in the order they were added; submitSignup pairs row i with bean i of the
	 * matching bean list.
	 */
	private ArrayList<LinearLayout> baseInputs = new ArrayList<LinearLayout>();
	private ArrayList<LinearLayout> extInputs = new ArrayList<LinearLayout>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is added to the base class's content container, and initViews must run after
		// this because it looks up views inside that layout.
		View layoutView = m_inflater.inflate(R.layout.personal_signup, null);
		m_contentView.addView(layoutView);
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {

		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.btn_arrow_back_normal);
		getNavigationBar().setAppWidgeTitle("赛事-个人报名");// 赛事-个人报名
		this.setLeftMenu(backButton);

		// 代入Match的对象
		matchDetail = (FancierMatchDetailBean) getIntent()
				.getSerializableExtra("FancierMatchDetailBean");

		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		contentLayout = (LinearLayout) findViewById(R.id.layout_root);
		gameNameView = (TextView) findViewById(R.id.tv_game_name);
		submitButton = (Button) findViewById(R.id.sure_btn);

		bindListeners();
		// Runs last because it needs both matchDetail and the views found above.
		fillMatchData();
	}

	private void bindListeners() {

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitSignup();
			}
		});

		// Uses the height of the content area as the signal for whether the soft keyboard is open.
		contentLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// 监听内容区域大小的变化，若小于108dp，则软键盘已经弹出，反之亦然。
				if (bottom - top < (int) (108 * m_density)) {
					// The threshold is 108dp scaled by Main.densityAdapter. With a factor of 2, a
					// content height under 216 px counts as the keyboard being shown. The scroll
					// is 40% of the measured height, e.g. 200 px for a 500 px area, set once
					// however many layout passes run; scrollTo(0, 0) clears it.
					rootLayout.scrollTo(0, (int) (contentLayout
							.getMeasuredHeight() * 0.4));
				} else {
					// Restores the unscrolled position once the area is back to 108dp or taller.
					rootLayout.scrollTo(0, 0);
				}
			}
		});
	}

	private void fillMatchData() {
		// Without a match in the intent, no field rows are built and the match title stays unset.
		if (matchDetail != null) {
			matchId = matchDetail.getMatchId();
			matchName = DataUtil.cs(matchDetail.getTitle());
			gameNameView.setText(matchName);

			// Any nonzero price, negative included, takes the paid path after signup.
			if (matchDetail.getPrice() == 0) {
				isFree = true;
			} else {
				isFree = false;
			}

			if (matchDetail.getBaseFilds() != null) {
				buildBaseFields(matchDetail.getBaseFilds());
			}
			if (matchDetail.getExtFields() != null) {
				buildExtFields(matchDetail.getExtFields());
			}
		}
	}

	/**
	 * 创建基本字段信息
	 * 
	 * @param baseList
	 */
	private void buildBaseFields(List<BaseFildsEntity> baseList) {

		// Starts a fresh bean list with one bean per entry in baseList, kept in the same order.
		baseViewList = new ArrayList<BaseFildsViewBean>();

		for (int i = 0; i < baseList.size(); i++) {
			BaseFildsEntity entity = baseList.get(i);

			BaseFildsViewBean bean = new BaseFildsViewBean();
			bean.setDesc(entity.getDesc());
			bean.setKey(entity.getKey());
			bean.setLength(entity.getLength());
			bean.setName(entity.getName());
			bean.setOptions(entity.getOptions());
			bean.setRequired(entity.getRequired());
			bean.setType(entity.getType());

			// Base fields map type 4 to a real-name row, 5 to a sex selector and 6 to a phone row.
			// Any other type still gets a bean and a divider, but no input row.
			switch (entity.getType()) {
			case 4:
				InputRealnameLayout realnameLayout = new InputRealnameLayout(
						context);
				realnameLayout
						.setEtInputHint(DataUtil.cs(entity.getDesc()));
				realnameLayout.setRealnameLabel(DataUtil.cs(entity.getName()));
				rootLayout.addView(realnameLayout);
				baseInputs.add(realnameLayout);
				break;
			case 5:
				InputSexLayout sexLayout = new InputSexLayout(context);
				sexLayout.setSexLabel(DataUtil.cs(entity.getName()));
				rootLayout.addView(sexLayout);
				baseInputs.add(sexLayout);
				break;
			case 6:
				InputPhoneLayout phoneLayout = new InputPhoneLayout(context);
				phoneLayout.setEtInputHint(DataUtil.cs(entity.getDesc()));
				phoneLayout.setPhoneLabel(DataUtil.cs(entity.getName()));
				rootLayout.addView(phoneLayout);
				baseInputs.add(phoneLayout);
				break;
			}

			// 添加分割线
			View line = createDivider(2);
			// A thin divider follows every field, whatever its type.
			rootLayout.addView(line);

			baseViewList.add(bean);
		}
	}

	/**
	 * 创建扩展字段信息
	 * 
	 * @param extList
	 */
	private void buildExtFields(List<BaseFildsEntity> extList) {
		// 添加分割线
		View dividerView = createDivider(20);
		// A taller divider separates the extension block from the base fields; it is added even
		// when extList is empty.
		rootLayout.addView(dividerView);

		extViewList = new ArrayList<BaseFildsViewBean>();

		for (int i = 0; i < extList.size(); i++) {
			BaseFildsEntity entity = extList.get(i);

			BaseFildsViewBean bean = new BaseFildsViewBean();
			bean.setDesc(entity.getDesc());
			bean.setKey(entity.getKey());
			bean.setLength(entity.getLength());
			bean.setName(entity.getName());
			bean.setOptions(entity.getOptions());
			bean.setRequired(entity.getRequired());
			bean.setType(entity.getType());

			// Extension types are 0 for text, 1 for number, 2 for a choice from options and 3 for
			// a photo; text and number rows take their max length from the field's length.
			switch (entity.getType()) {
			case 0:
				InputStringLayout stringLayout = new InputStringLayout(context);
				stringLayout
						.setStringLabel(DataUtil.cs(entity.getName()));
				stringLayout.setEditHint(DataUtil.cs(entity.getDesc()));
				stringLayout.setEditMaxLength(entity.getLength());
				rootLayout.addView(stringLayout);
				extInputs.add(stringLayout);
				break;
			case 1:
				InputNumberLayout numberLayout = new InputNumberLayout(
						context);
				numberLayout.setNumberLabel(DataUtil
						.cs(entity.getName()));
				numberLayout.setEditHint(DataUtil.cs(entity.getDesc()));
				numberLayout.setEditMaxLength(entity.getLength());
				rootLayout.addView(numberLayout);
				extInputs.add(numberLayout);
				break;
			case 2:
				InputEnumLayout enumLayout = new InputEnumLayout(context);
				enumLayout.setSelectEnumDesc(DataUtil.cs(entity
						.getDesc()));
				enumLayout.setEnumLabel(DataUtil.cs(entity.getName()));
				// Options are passed to the choice row only when they are non-null.
				if (entity.getOptions() != null) {
					enumLayout.setDatas(entity.getOptions());
				}
				rootLayout.addView(enumLayout);
				extInputs.add(enumLayout);
				break;
			case 3:
				InputPhotoLayout photoLayout = new InputPhotoLayout(context);
				photoLayout.setPhotoLabel(DataUtil.cs(entity.getName()));
				rootLayout.addView(photoLayout);
				extInputs.add(photoLayout);
				break;
			}

			// 添加分割线
			View line = createDivider(2);
			rootLayout.addView(line);

			extViewList.add(bean);
		}
	}

	/**
	 * 产生分值线
	 * 
	 * @param height
	 * @return
	 */
	private View createDivider(int height) {
		View line = new View(context);
		// The height is in raw pixels, not dp, so callers pass 2 or 20 px.
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		line.setLayoutParams(lineLp);
		line.setBackgroundColor(getResources().getColor(R.color.bg_color));
		return line;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// All touch handling is delegated to the base class's hideKeyBoard, and its result is
		// returned as-is.
		return hideKeyBoard(ev);
	}

	/**
	 * 提交报名信息-个人报名
	 */
	final void submitSignup() {
		// Set only by a phone row; it stays empty when the form has no phone field.
		String phoneNum = "";
		// 存储填写好的信息
		for (int i = 0; i < baseViewList.size(); i++) {
			// Index i of baseInputs is read together with bean i of baseViewList.
			LinearLayout layout = baseInputs.get(i);
			if (layout instanceof InputRealnameLayout) {
				String value = ((InputRealnameLayout) layout)
						.getInputRealname();
				baseViewList.get(i).setValue(value);
			} else if (layout instanceof InputSexLayout) {
				String value = ((InputSexLayout) layout).getSexType();
				baseViewList.get(i).setValue(value);
			} else if (layout instanceof InputPhoneLayout) {
				String value = ((InputPhoneLayout) layout).getInputPhone();
				phoneNum = value;
				baseViewList.get(i).setValue(value);
			}
		}
		for (int i = 0; i < extViewList.size(); i++) {
			LinearLayout layout = extInputs.get(i);
			if (layout instanceof InputStringLayout) {
				String value = ((InputStringLayout) layout).getInputString();
				extViewList.get(i).setValue(value);
			} else if (layout instanceof InputNumberLayout) {
				String value = ((InputNumberLayout) layout).getInputNumber();
				// 针对输入的为小数点之类的进行特殊处理
				if (Strings.notNullOrEmpty(value)) {
					// Worked cases: ".5" is stored as "0.5" and "5." as "5". A lone "." starts
					// with a dot, so it becomes "0.".
					if (".".equals(value.substring(0, 1))) { // 若以小数点开头，则在前面补0
						String tempValue = "0" + value;
						extViewList.get(i).setValue(tempValue);
					} else if (".".equals(value.substring(value.length() - 1,
							value.length()))) { // 若以小数点结尾，则去除最后的小数点
						String tempValue = value.substring(0,
								value.length() - 1);
						extViewList.get(i).setValue(tempValue);
					} else {
						extViewList.get(i).setValue(value);
					}
				} else {
					// Null or empty values are stored unchanged and left for the required-field
					// check below.
					extViewList.get(i).setValue(value);
				}
			} else if (layout instanceof InputEnumLayout) {
				String value = ((InputEnumLayout) layout).getSelectEnum();
				extViewList.get(i).setValue(value);
			} else if (layout instanceof InputPhotoLayout) {
				String value = ((InputPhotoLayout) layout).getImagePathValue();
				extViewList.get(i).setValue(value);
			}
		}

		// 校验必填项
		// 先判断基本信息的项（基本信息全部必须填写）
		for (BaseFildsViewBean bFields : baseViewList) {
			// Every base field is treated as required, whatever its own required flag says.
			if (Strings.nullOrEmpty(bFields.getValue())) {
				toastShow("请将队员信息填写完全", context);
				return;
			}
		}
		// 再判断扩展信息的项
		for (BaseFildsViewBean eFields : extViewList) {
			// Extension fields block submission only when they are flagged as required.
			if (eFields.isRequired() == true) {
				if (Strings.nullOrEmpty(eFields.getValue())) {
					toastShow("请将队员信息填写完全", context);
					return;
				}
			}
		}

		// The phone check runs after the required-field checks, so a blank form reports missing
		// fields first. Those checks leave phoneNum empty only when the form has no phone field,
		// and then there is no number to check.
		if (Strings.notNullOrEmpty(phoneNum) && !DataUtil.isMobileNumber(phoneNum)) {
			toastShow("手机号码不正确", context);
			return;
		}
		// Collects both bean lists into editInfo before the request is built from those same
		// lists.
		editInfo = new EditInfo();

		editInfo.setBaseViewList(baseViewList);
		editInfo.setExtViewList(extViewList);

		postSignup(buildSignupRequest());
	}

	/**
	 * 生成报名信息的请求 json
	 * 
	 * @return
	 */
	private JSONObjectDef buildSignupRequest() {
		JSONObjectDef member = null;
		JSONObjectDef field = null;
		JSONObjectDef jObj = JSONUtil.createJSONObject();
		// 组成报名信息对象
		JSONObjectDef signup = JSONUtil.createJSONObject();
		// 组成集合信息对象
		JSONArrayDef memberinfoList = JSONUtil.createJSONArray();

		try {
			// An exception from any put below, including a null user, is only logged, and the
			// partly filled object is still returned and posted.
			jObj.put("Token", DataCenter.getInstance()
					.getUser().getToken());

			// Relies on matchDetail being present; a form with no match reaches the catch block
			// here.
			signup.put("MatchId", matchDetail.getMatchId());
			// 组队信息
			signup.put("TeamId", "");
			signup.put("TeamName", "");
			signup.put("SignupState", 1);
			signup.put("Title", matchDetail.getTitle());
			signup.put("StartTime", matchDetail.getStartTime());
			jObj.put("Signup", signup);

			// 组成对象
			member = JSONUtil.createJSONObject();
			member.put("UserId", DataCenter.getInstance()
					.getUser().getUserId());
			// The single member entry is the current user, marked as leader.
			member.put("Isleader", true);
			JSONArrayDef jsonarry = JSONUtil.createJSONArray();
			// Flattens both groups into one array. Index i reads base bean i while i is below the
			// base size, and ext bean i minus base size after that. With 3 base and 2 ext fields,
			// indices 0 to 2 come from base and 3 and 4 from ext entries 0 and 1.
			for (int i = 0; i < baseViewList.size() + extViewList.size(); i++) {
				if (i <= baseViewList.size() - 1) {
					field = JSONUtil.createJSONObject();
					field.put("key", baseViewList.get(i).getKey());
					field.put("value", baseViewList.get(i).getValue());
					field.put("type", baseViewList.get(i).getType());
					jsonarry.put(i, field);
				} else {
					field = JSONUtil.createJSONObject();
					field.put("key", extViewList.get(i - baseViewList.size())
							.getKey());
					field.put("value",
							extViewList.get(i - baseViewList.size()).getValue());
					field.put("type",
							extViewList.get(i - baseViewList.size()).getType());
					jsonarry.put(i, field);
				}
			}
			member.put("SignupExt", jsonarry);
			// The member list holds exactly one entry, at index 0.
			memberinfoList.put(0, member);
			jObj.put("MemberinfoList", memberinfoList);

		} catch (Exception e) {
			RkyLog.e("jsonobject", e.toString());
		}

		return jObj;
	}

	/**
	 * 提交报名信息
	 * 
	 * @param jsonParams
	 */
	private void postSignup(JSONObjectDef jsonParams) {
		// The progress shown here is dismissed in onFinish, whatever the outcome.
		newProgress(context);
		NFacade.get().submitPersonalSignup(jsonParams, new RequestCallBack(OrderBean.class) {

			@Override
			protected void onSuccess(ResponseDto t) {
				// When the server rejects the signup, its message is shown and the form stays open
				// for another try.
				if (t.getInfoState()) {
					OrderBean order = (OrderBean) t.getInfoResult();
					orderId = order.getOrderId();
					// Paid matches open the order page and broadcast "SignupNoPay"; free matches
					// show a toast and broadcast "YesSignup". In both cases the broadcast goes out
					// only if the detail activity is in the container list.
					if (!isFree) {
						// 非免费队伍跳转到支付榜单
						openShowPage();
						Intent b = new Intent();
						if (ActivityContainer.getActivitysList().contains(
								FancierMatchDetailActivity.class)) {
							b.setAction("com.dalvivio.activity.circlepage.circlehot.detailmatchactivity");
							b.putExtra("name", "SignupNoPay");
							sendBroadcast(b);
						}
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						toastShow("报名成功", context);
						Intent b = new Intent();
						if (ActivityContainer.getActivitysList().contains(
								FancierMatchDetailActivity.class)) {
							b.setAction("com.dalvivio.activity.circlepage.circlehot.detailmatchactivity");
							b.putExtra("name", "YesSignup");
							sendBroadcast(b);
						}
						setResult(Activity.RESULT_OK);
						finish();
					}
				} else {
					toastShow(t.getInfoMsg(), context);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (newprogress != null) {
					newprogress.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// A network failure leaves the form filled in so the user can submit again.
				toastShow("网络请求超时，请稍后重试", context);
			}
		});
	}

	/**
	 * 打开报名展示页面
	 */
	final void openShowPage() {
		Intent intent = new Intent(context,
				ShowPersonalSignupActivity.class);
		// An Action of "input" tells the order page it was opened straight after a submit, so it
		// broadcasts when the user leaves.
		intent.putExtra("OrderId", orderId);
		intent.putExtra("MatchName", matchName);
		intent.putExtra("MatchId", matchId);
		intent.putExtra("Action", "input");
		startActivity(intent);
		finish();
	}

}
