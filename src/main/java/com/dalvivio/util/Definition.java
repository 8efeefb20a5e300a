/*
 * Collects shared constants: broadcast action strings, request result codes, a receiver priority,
 * a permission name, a placeholder text for unknown message types, and Intent extra keys for photo
 * picking, cropping and topic screens. Sender and receiver must use the same constant for an
 * action or key to match.
 */
package com.dalvivio.util;

import com.dalvivio.R;
import com.zensarex.device.cache.ContextUtils;

public class Definition {

    public static final String ACTION_RECEIVE_FRIEND_ONLINE = "com.zensarex.activity.action_receive_friend_online";

    public static final String ACTION_RECEIVE_ILLEGAL = "com.zensarex.activity.action_receive_illegal";

    public static final String ACTION_RECEIVE_CLOSE_ILLEGAL = "com.zensarex.activity.action_receive_close_illegal";

    public static final String ACTION_MESSAGE_RECV_BROADCAST = "com.zensarex.app.activity.LOCATION_RECEIVE_MESSAGE";

    public final static String ACTION_MESSAGE_UPDATE_BROADCAST = "com.zensarex.activity.ACTION_MESSAGE_UPDATE_BROADCAST";

    public static final String ACTION_MESSAGE_POPUP_DIALOG_BROADCAST = "com.zensarex.ACTION_MESSAGE_POPUP_DIALOG_BROADCAST";

    public static final String ACTION_RECEIVE_UPDATE_WIDGET = "com.zensarex.widget.miniwidget_update";

    public static final String ACTION_RECEIVE_DRAWER_BROADCAST = "com.zensarex.activity.ACTION_RECEIVE_DRAWER_BROADCAST";

    /**
     * Result codes: 0 means success and 1 means failure.
     */
    public static final int REQUEST_RESULT_OK = 0;

    public static final int REQUEST_RESULT_FAILED = 1;

    /**
     * Android intent-filter priority; a negative value ranks below the default of 0, so such
     * receivers get ordered broadcasts after default-priority ones.
     */
    public final static int BROADCASTRECEIVER_FILTER_PRIORITY_LOW = -50;

    /**
     * Read from resources when the class is first loaded, so the shared context must already be
     * usable before any constant here is touched.
     */
    public final static String UNKNOWN_MESSAGE_TYPE_TEXT_CONTENT = ContextUtils.getSharedContext().getString(R.string.alternative_message);

    public final static String Permission_Message_Receive = "MessageReceivePermission";

    /**
     * Prefix for local file URIs, joined in front of an absolute path.
     */
    public final static String FILE_PREFIX = "file://";

    public final static String TAKE_PHOTO_URI = "take_photo_uri";

    public final static String IMAGE_URI = "iamge_uri";

    public final static String CROP_IMAGE_URI = "crop_image_uri";

    public final static String GRID_IMAGE_POSITION = "grid_image_position";

    public final static String GRID_IMAGE_TYPE = "grid_image_type";

    // 提示信息
    public static final String INTENT_KEY_PROMPTSTRING = "INTENT_KEY_PROMPTSTRING";
    /**
     * Generic key for passing one int value through an Intent.
     */
    public static final String INTENT_KEY_INT = "INTENT_KEY_INT";
  //照片
    public static final String INTENT_KEY_PASSPHOTOURLLIST = "INTENT_KEY_PASSPHOTOURLLIST";
    /**
     * Intent key for the list of album images.
     */
    public static final String Ablum_IMAGE_LIST = "Ablum_IMAGE_LIST";
    //活动路线最大照片数量
    public final static String ADDPHOTOS_PHOTOMAX_KEY = "photomax";
    //是否从创建主题进入
    public final static String ADDPHOTOS_FROMCREATETOPIC_KEY = "fromcreatetopic";
    //是否从聊天进入
    public final static String ADDPHOTOS_FROMTALKING_KEY = "fromtalking";
    //主题活动路线简介
    public final static String TOPIC_TOPICINTRO_KEY = "topicintro";
    /**
     * Intent keys for the minimum photo width, height and size limits.
     */
    public static final String INTENT_PHOTO_MIN_WIDTH = "intent_photo_min_width";
    public static final String INTENT_PHOTO_MIN_HEIGHT = "intent_photo_min_height";
    public static final String INTENT_PHOTO_MIN_SIZE = "intent_photo_min_size";

    /**
     * 1000 * 60 * 5 = 300000, which is five minutes when counted in milliseconds.
     */
    public static final int CHAT_INTERVAL_TIME = 1000 * 60 * 5;
}
