/*
 * Sets up process-wide services when the app starts: a crash handler, the map SDK, the shared
 * DataCenter, the startup controller and message service, and MiPush registration in the main
 * process only. It then copies the first stored user, its token and any saved coordinates from the
 * local database into DataCenter. On a first run with no user and no install record, it instead
 * stores an install record and uploads it. Finally it fills the address table from a raw CSV
 * resource on a background thread, unless the "isAddressCode" preference is already set. Static
 * helpers report device identifiers and the current activity stack.
 */
package com.dalvivio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.base.ActivityStack;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.exception.NfUncaughtExceptionHandler;
import com.dalvivio.io.IOController;
import com.dalvivio.service.MessageService;
import com.dalvivio.util.ApplicationStartUpController;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.device.cache.CacheManager;
import com.zensarex.device.cache.ContextUtils;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import main.java.com.rockey.dao.gen.Address;
import main.java.com.rockey.dao.gen.AddressDao;
import main.java.com.rockey.dao.gen.InstallParamEntity;
import main.java.com.rockey.dao.gen.User;

import org.json.JSONObject;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class NfApplication extends ContextUtils {

    public static final int REFRESH_GROUP_NAME = 3000;
    public static final int REFRESH_GROUP_NUM = 3001;
    public static final int ON_GROUP_EVENT = 3004;
    public static String UPDATE_GROUP_NAME_ACTION = "cn.jpush.im.demo.activity.ACTION_UPDATE_GROUP_NAME";
    public static final int UPDATE_CHAT_LIST_VIEW = 10;
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String TAG = "com.dalvivio.mipush";
    public static final int REQUESTCODE_TAKE_PHOTO = 4;
    public static final int REQUESTCODE_SELECT_PICTURE = 6;
    public static final int RESULTCODE_SELECT_PICTURE = 8;
    public String payType= null ;
    public String code=null ;
    public long lastTimeStamp;


    private static final String JCHAT_CONFIGS = "DALVIVIO_JChat_configs";
    private static final String NFKJ_PROCESS_NAME = "com.zensarex";

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }



    @Override
    public void onCreate() {
        super.onCreate();

        // Installed first, so uncaught exceptions from the rest of onCreate already reach it.
        Thread.setDefaultUncaughtExceptionHandler(new NfUncaughtExceptionHandler(this));
        SDKInitializer.initialize(this);//地图

        System.out.println("oncreate+");
        // DataCenter is created only when getInstance() returns null, so an existing instance is
        // kept.
        if (DataCenter.getInstance() == null) {
            DataCenter.initDataCenter();
        }

        init();

        // Registers only when this process's name equals the package name, so the app's other
        // processes skip push registration.
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }

        // 判斷是否登陆
        // 本地查找用户
        ArrayList<User> users = (ArrayList<User>) DBHandler.getDaoSession()
                .getUserDao().loadAll();
        // Only the first stored user is used. Coordinates are copied only when both preferences
        // are non-null; Double.parseDouble throws on a non-numeric stored value, and nothing here
        // catches it.
        if (!DataUtil.isNull(users) && users.size()>0) { // 存在用户
            // 存于DataCenter
            DataCenter.getInstance().setUser(users.get(0));
            DataCenter.getInstance().setToken(users.get(0).getToken());
            if(!DataUtil.isNull(DataUtil.getSharePre(NfApplication.this,"latitude"))&&!DataUtil.isNull(DataUtil.getSharePre(NfApplication.this,"longitude"))){
                DataCenter.getInstance().setLatitude(Double.parseDouble(DataUtil.getSharePre(NfApplication.this,"latitude")));
                DataCenter.getInstance().setLongitude(Double.parseDouble(DataUtil.getSharePre(NfApplication.this,"longitude")));

            }
            System.out.print("token: " + users.get(0).getToken());
        } else { // 不存在
            // With no user, the install record is created only once: if the InstallParamEntity
            // table already has rows, nothing is inserted or uploaded.
            ArrayList<InstallParamEntity> installParamEntities = (ArrayList<InstallParamEntity>) DBHandler.getDaoSession()
                    .getInstallParamEntityDao().loadAll();
            if (installParamEntities == null || installParamEntities.size() == 0) {
                String uuid = DataUtil.getUUID();
                String imei = DataUtil.getDeviceId(this);
                // Milliseconds since the epoch; the same value goes into the stored row and the
                // upload.
                Long createTime = new Date().getTime();
                InstallParamEntity bean = new InstallParamEntity();
                bean.setDeviceType(DataUtil.getDeviceInfo());
                bean.setSourceType(DataUtil.getChannelName(this));
                // Stored as "uuid,imei"; for uuid u1 and imei i1 the row holds u1,i1, while the
                // upload sends ["u1","i1"].
                bean.setOnlyNumber(uuid + "," + imei);
                bean.setCreateTime(createTime);
                DBHandler.getDaoSession()
                        .getInstallParamEntityDao().insert(bean);
                // 上传应用统计参数
                uploadInstallParam(uuid, imei, createTime);
            }
        }
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }

        // Runs last and asynchronously, so onCreate returns before the address table is filled.
        initAddressCode(this);
    }



    /*判断本地有无省市区列表数据*/
    public void initAddressCode(Context context){
        // The "isAddressCode" preference is written only after a complete import, so a failed
        // import is tried again at the next start.
        String isAddressCode=DataUtil.getSharePre(context,"isAddressCode");
        if (DataUtil.isNull(isAddressCode)){
            saveProvinceCity(context) ;
        }
    }


    /*获取当前进程名*/
    private String getCurrentProcessName(Context context) {
        // Scans running processes for this pid and returns its name, or null if none matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 初始化
     */
    private void init() {
        // The finish command is set before startup() is called; all it does is write a log line.
        ApplicationStartUpController.get().setOnFinishCommand(new Command() {
            @Override
            public void execute() {
                CacheManager.get().writeLog("start preload");
            }
        });

        ApplicationStartUpController.get().startup();

        MessageService.actionStartService(this); // 启动接收消息服务

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * 取得设备信息(设备号以及mac地址)
     *
     * @param context 上下文
     * @return String 设备信息
     */
    public static String getDeviceInfo(Context context) {
        // Builds {"mac":…, "device_id":…}. device_id falls back from the telephony id to the MAC
        // address, then to ANDROID_ID, each time the earlier value is empty. Any exception, such
        // as a missing permission, returns null instead of JSON.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传应用统计参数
     * @param uuid     内部标识码
     * @param imei     手机标识码
     * @param createTime 创建时间
     */
    private void uploadInstallParam(String uuid, String imei, Long createTime) {
        // DeviceType is always sent as "0" here, while the stored row uses
        // DataUtil.getDeviceInfo(). Errors from put are ignored, so the request goes out with
        // whatever fields were set.
        JSONObjectDef params = JSONUtil.createJSONObject();
        String[] onlyNumbers = {uuid, imei};
        Gson gson = new Gson();
        // Gson turns the two-element array into a JSON array string, so OnlyNumber is sent as text
        // like ["u1","i1"].
        String onlyNumber = gson.toJson(onlyNumbers);
        try {
            params.put("DeviceType", "0");
            params.put("SourceType", DataUtil.getChannelName(NfApplication.this));
            params.put("OnlyNumber", onlyNumber);
            params.put("CreateTime", createTime);
        } catch (Exception exception) {
        }
        NFacade.get().installRecord(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // Reads the "d" object of the response data; only when it is present is it mapped
                // to BaseRespEntity, and a mapping failure returns without further work.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity;
                    try{
                        respEntity = gson.fromJson(value.toString(), BaseRespEntity.class);
                    }catch (Exception e){
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                    }
                }
            }
        });
    }


    public void saveProvinceCity(final Context context) {
        // Runs the import on an IOController thread. Each line of R.raw.address_province_city
        // becomes one Address: code, name, parent id, province, city and area codes, with an
        // optional seventh field passed to setIsZhiXia.
        IOController.get().executeCommandOnThread(new Command() {
            @Override
            public void execute() {
                long start= new Date().getTime() ;



                AddressDao addressDao = DBHandler.getDaoSession()
                        .getAddressDao();
                try {
                    // Clearing first lets a repeated import after an earlier partial run start
                    // from an empty table.
                    addressDao.deleteAll();
                    InputStream is =context.getResources().openRawResource(
                            R.raw.address_province_city);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = "";
                    int beijingNum=0;
                    try {
                    while ((line = reader.readLine()) != null) {
                        // split drops trailing empty strings, so a line like 110000,x,0,11,,
                        // yields 4 fields. split[4] then throws, the outer catch swallows it, rows
                        // already inserted remain and the preference stays unset.
                        String[] split = line.split(",");
                        Address address = new Address();
                        address.setCode(split[0]);
                        address.setName(split[1]);
                        address.setParentid(split[2]);
                        address.setProvincecode(split[3]);
                        address.setCitycode(split[4]);
                        address.setAreacode(split[5]);

                        if (split.length==7){
                            address.setIsZhiXia(split[6]);

                        }

                        // Counts rows whose name equals that exact string; the count is only
                        // printed.
                        if(split[1].equals("自治区直辖县级行政区划")){
                            beijingNum++ ;
                        }

                        addressDao.insert(address);


                    }
                    } finally {
                    // Runs even when a line throws, so the reader and stream are closed on every
                    // path out of the loop.
                    if (reader!=null){
                        reader.close();
                    }

                    if (is!=null){
                        is.close();
                    }
                    }
                    System.out.println("beijingNum: "+beijingNum);
                    long end= new Date().getTime() ;
                    System.out.println((end-start)+"  耗时saveProvinceCity");
                    // Reached only after every line is inserted and the streams are closed.
                    DataUtil.setSharePre(context, "isAddressCode", "1");
                } catch (Exception e) {

                }


            }
        });
    }



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }


    /**
     * True only when a running process has this pid and a name equal to the package name; a
     * process named like package:push fails the equals.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    //获取栈顶activity的类名
    public  static List<String>  getActivityStackClassName(Context context){


        // getRunningTasks(1) returns at most one task, so the list holds at most one class name:
        // the top activity of the most recent task. From API 21 the system may report only the
        // caller's own tasks.
        ActivityManager myManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE) ;
        List<ActivityManager.RunningTaskInfo> runningTaskInfo=myManager.getRunningTasks(1) ;
        String classname ;
        List<String> stringList = new ArrayList<String>();
        for (ActivityManager.RunningTaskInfo info:runningTaskInfo){
       info. topActivity.getShortClassName();
            classname= info.topActivity.getClassName() ;
                  info.topActivity.getPackageName() ;
            stringList.add(classname) ;
        }
return stringList;
    }

    /**
     * Returns true only when the activity list has a first element whose class is not
     * com.dalvivio.activity.login.MainActivity; an empty list gives false.
     */
    public static boolean activityIsNull(){

        boolean bool=false ;
        String packName="com.dalvivio.activity.login.MainActivity";
        ArrayList<Activity> activitylist=  ActivityStack.getActivityList() ;
        // 只检查第一个activity
        Iterator<Activity> iterator = activitylist.iterator();
        if(iterator.hasNext()){
            Activity activity = iterator.next();

            ComponentName componentN  =activity.getComponentName();
            String packname=componentN.getClassName() ;
            if(!packName.equals(packname)){
                bool=true ;
            }
        }

        return  bool ;
    }
}
