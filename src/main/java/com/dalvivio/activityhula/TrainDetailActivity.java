/*
 * Shows one training course's details, identified by the CourseID intent extra. onCreate reads
 * that ID, binds the views from train_detail, requests the course from the selectTrainInfo service
 * along with the stored location, and wires up the buttons. When the response succeeds with a
 * non-null detail, that TrainBean replaces beans and setreqData copies its fields into the views.
 * The sign-up button then opens WriteSignupActivity for that course, or starts the login flow when
 * no token is stored.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TrainBean;
import com.dalvivio.entity.req.TrainDetailEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 课程详情
 */
public class TrainDetailActivity extends NfBaseActivity {
    private TextView back;
    private ImageView trainBg;
    private ImageView trainicon;
    private TextView courseName;
    private TextView trainNewPrice;
    private TextView trainOldPrice;
    private TextView peopleCounts;
    private TextView trainSite;
    private TextView distance;
    private TextView trainTime;
    private TextView courseInfo;
    private LinearLayout advantageIntroduce;
    private TextView advantageIntroduceText;
    private LinearLayout evaluate;
    private TextView trainName;
    private TextView information;
    private Button freeOrder;

    /**
     * Starts as an empty bean and is replaced only by a successful detail response; the sign-up
     * button reads its course ID from here.
     */
    private TrainBean beans = new TrainBean();

    private String CourseID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_detail);

        // getIntentData must come first so that reqDetail sends the intended ID.
        getIntentData();
        initView();
        reqDetail(CourseID);
        setListener();
    }

    private void getIntentData(){
         // getStringExtra returns null when the extra is absent, and that null is what reqDetail
         // then sends.
         CourseID =  getIntent().getStringExtra("CourseID");
    }

    private void initView() {

        back = (TextView) findViewById(R.id.back);
        trainBg = (ImageView) findViewById(R.id.train_bg);
        trainicon = (ImageView) findViewById(R.id.train_icon);
        courseName = (TextView) findViewById(R.id.course_name);
        trainNewPrice = (TextView) findViewById(R.id.train_new_price);
        trainOldPrice = (TextView) findViewById(R.id.train_old_price);
        peopleCounts = (TextView) findViewById(R.id.people_counts);
        trainSite = (TextView) findViewById(R.id.train_site);
        distance = (TextView) findViewById(R.id.distance);
        trainTime = (TextView) findViewById(R.id.train_time);
        courseInfo = (TextView) findViewById(R.id.courseinfo);
        advantageIntroduce = (LinearLayout) findViewById(R.id.advantage_introduce);
        advantageIntroduceText = (TextView) findViewById(R.id.advantage_introduce_text);
        trainName = (TextView) findViewById(R.id.train_name);
        information = (TextView) findViewById(R.id.information);
        freeOrder= (Button) findViewById(R.id.free_order);
    }



    private void setreqData() {
        // Every bean value passes through DataUtil.cs before it reaches a view.
        ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getCourseLogo()), trainBg);
        ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getMainLogo()), trainicon);
        courseName.setText(DataUtil.cs(beans.getCourseName()));
        trainNewPrice.setText(DataUtil.cs(beans.getPrice()));
        trainOldPrice.setText(DataUtil.cs(beans.getOldPrice()));
        peopleCounts.setText(DataUtil.cs(beans.getTrainOrderCount()));
        // The distance is cut to at most four characters before the unit is added, so "3.14159"
        // shows as "3.14 km" and "12" as "12 km". A null distance shows fixed placeholder text
        // instead.
        if(beans.getDistance()!=null){
            distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.min(4, beans.getDistance().length()))+" km"));
        }else{
            distance.setText("远在火星");
        }

        trainSite.setText(DataUtil.cs(beans.getAddress()));
        trainTime.setText(DataUtil.cs(beans.getClassTime()));
        trainTime.setText(DataUtil.cs(beans.getClassTime()));

        trainName.setText(DataUtil.cs(beans.getTrainName()));
        information.setText(DataUtil.cs(beans.getTrainInfo()));

        advantageIntroduceText.setText(DataUtil.cs(beans.getAdvantage()));

        courseInfo.setText(DataUtil.cs(beans.getAbstract()));
    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        freeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored token, the user is sent to login instead of sign-up.
                if(DataUtil.isNull(DataCenter.getInstance().getToken())){
                    DataUtil.certiLogin(context);
                }else{
                    // Uses the course ID from the loaded detail, not the intent extra, so before
                    // the response arrives it reads from the empty initial bean.
                    String courseId = TrainDetailActivity.this.beans.getCourseID();
                    Intent theme = new Intent(TrainDetailActivity.this,WriteSignupActivity.class);
                    theme.putExtra("CourseID",courseId);
                    gotoActivity(theme);
                }
            }
        });

    }


    /**
     * 详情接口
     *
     * @param courseId
     */
    private void reqDetail(String courseId) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CourseID", courseId);
        // The current longitude and latitude from DataCenter are sent alongside the course ID.
        params.put("Longitude", DataCenter.getInstance().getLongitude());
        params.put("Latitude", DataCenter.getInstance().getLatitude());
        NFacade.get().selectTrainInfo(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the payload cannot be parsed or lacks a "d" object, the views keep their
                // layout defaults.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();

                    TrainDetailEntity extInfo = null;

                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), TrainDetailEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    // An unsuccessful response is ignored without a message, and a successful one
                    // without ExtInfo changes nothing.
                    if (extInfo.getIsSuccess()) {

                        TrainBean detail = extInfo.getExtInfo();
                        if(detail!=null){
                            beans = detail;
                            setreqData();
                        }
                    }
                }
            }
        });
    }
}
