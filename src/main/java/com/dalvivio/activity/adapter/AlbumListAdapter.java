package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.view.uploadphoto.ImageBucket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册列表adapter
 * Rows run from the end of the list, so the "所有照片" album appended last comes first; the
 * screen's item click reads the same reversed index. Each row shows the album's first picture,
 * its name and its picture count.
 */
public class AlbumListAdapter extends BaseAdapter {

    private List<ImageBucket> albums;
    private Context context;

    public AlbumListAdapter(List<ImageBucket> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(albums.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.albumlist_item, null);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.icon_pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = (ImageBucket) getItem(position);
        viewHolder.name.setText(bucket.bucketName);
        int size = bucket.imageList.size();
        viewHolder.count.setText("(" + size + ")");
        if (size > 0) {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).getImagePath(),
                    viewHolder.cover);
        } else {
            viewHolder.cover.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
