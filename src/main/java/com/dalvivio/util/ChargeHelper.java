package com.dalvivio.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.SpecialTopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 专题话题的众筹弹窗：活动名、介绍、已筹比例、金额和剩余天数，update 填入，show 弹出。
 */
public class ChargeHelper {

    private Dialog dialog;
    private ImageView imageView;
    private TextView nameText, contentText, progressText;

    public ChargeHelper(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_charge);
        imageView = (ImageView) dialog.findViewById(R.id.iv_charge_image);
        nameText = (TextView) dialog.findViewById(R.id.tv_charge_name);
        contentText = (TextView) dialog.findViewById(R.id.tv_charge_content);
        progressText = (TextView) dialog.findViewById(R.id.tv_charge_progress);
        dialog.findViewById(R.id.btn_charge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void update(SpecialTopicBean bean) {
        nameText.setText(DataUtil.cs(bean.getActivityName()));
        contentText.setText(DataUtil.cs(bean.getContent()));
        progressText.setText(dialog.getContext().getString(R.string.charge_progress,
                bean.getRisePercent(), bean.getAmount(), bean.getDayNum()));
        if (!DataUtil.isNull(bean.getImagePath())) {
            ImageLoader.getInstance().displayImage(bean.getImagePath(), imageView);
        }
    }
}
