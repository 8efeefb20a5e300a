package com.dalvivio.activity.circlepage.circlehot;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dalvivio.activity.circlepage.ActivityLocationMapActivity;

/**
 * 在地图上显示一个地点。
 */
public class GotoMapUtil {

    private GotoMapUtil() {
    }

    public static void gotoMap(Context context, String name, Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            Toast.makeText(context, "暂无" + name + "的位置", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, ActivityLocationMapActivity.class);
        intent.putExtra("latitude", latitude.doubleValue());
        intent.putExtra("longitude", longitude.doubleValue());
        context.startActivity(intent);
    }
}
