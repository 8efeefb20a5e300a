package com.dalvivio.view.uploadphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvivio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Grid of album pictures; a tap on a picture checks or unchecks it. The checked paths are in map
 * (path to path, in the order they were checked). Photos already held elsewhere count towards the
 * limit: when they and the checked ones reach it, a further check sends message 0 to the handler
 * instead.
 */
public class AlbumImageGridAdapter extends BaseAdapter {

    /**
     * Told the held plus checked count after every change.
     */
    public interface TextCallback {
        void onListen(int count);
    }

    private Context context;
    private ArrayList<ImageItem> dataList;
    private Handler mHandler;
    private int selectTotal;
    private int maxNum;
    private TextCallback textcallback = null;
    private DisplayImageOptions options;
    public Map<String, String> map = new LinkedHashMap<String, String>();

    public AlbumImageGridAdapter(Context context, ArrayList<ImageItem> list, Handler mHandler,
                                 int selectTotal, int maxNum) {
        this.context = context;
        this.dataList = list;
        this.mHandler = mHandler;
        this.selectTotal = selectTotal;
        this.maxNum = maxNum;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    /**
     * Shows another list; the checked pictures stay checked.
     */
    public void setPhotolist(ArrayList<ImageItem> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        private ImageView iv;
        private ImageView selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid_more, parent, false);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_img);
            holder.selected = (ImageView) convertView.findViewById(R.id.item_img_check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = dataList.get(position);
        final String path = item.getImagePath();
        ImageLoader.getInstance().displayImage("file://" + path, holder.iv, options);
        holder.selected.setImageResource(map.containsKey(path) ? R.drawable.icon_check_photo
                : R.drawable.unselected);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.containsKey(path)) {
                    map.remove(path);
                } else if (selectTotal + map.size() >= maxNum) {
                    mHandler.sendEmptyMessage(0);
                    return;
                } else {
                    map.put(path, path);
                }
                holder.selected.setImageResource(map.containsKey(path) ? R.drawable.icon_check_photo
                        : R.drawable.unselected);
                if (textcallback != null) {
                    textcallback.onListen(selectTotal + map.size());
                }
            }
        });
        return convertView;
    }

}
