/*
 * Feeds banner pages to a pager built on RecyclingPagerAdapter: each page shows a
 * CircleImageBean's image, loaded with memory and disk caching, and a tap opens either an activity
 * detail screen or a URL screen. With loop mode on, the pager sees 500 pages and getPosition folds
 * each page onto the real list by modulo, using the cached size. That size is refreshed only in
 * the constructor and notifyDataSetChanged, so the list must not change without that call.
 * setInfiniteLoop returns the adapter so it can be chained after construction.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.activity.circlepage.ActivityUrlActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.util.RecyclingPagerAdapter;
import com.dalvivio.util.scrollpager.ListUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircleAdAdapter extends RecyclingPagerAdapter {
    private Context context;
    /**
     * Typed as List<Object>, but getView casts every element to CircleImageBean.
     */
    private List<Object> imageIdList;
    /**
     * Cached list size used as the modulo in getPosition.
     */
    private int size;
    private boolean isInfiniteLoop;
    private DisplayImageOptions options;
    private ImageLoader imageLoader ;

    public CircleAdAdapter(Context context, List<Object> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        isInfiniteLoop = false;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }


    @Override
    public int getCount() {

        // In loop mode with at least one banner the pager reports a fixed 500 pages, and
        // getPosition wraps them onto the real list.
        return isInfiniteLoop && ListUtils.getSize(imageIdList) > 0 ? 500 : ListUtils.getSize(imageIdList);
    }

    @Override
    public void notifyDataSetChanged(){
        // The size is refreshed before the base notify, so getPosition wraps on the new count when
        // pages are rebuilt.
        this.size=ListUtils.getSize(imageIdList);
        super.notifyDataSetChanged();
    }


    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // With 3 banners in loop mode, page 7 maps to 7 % 3 = 1, the second banner; outside loop
        // mode the pager position is used as is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.banner_layout, container, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Scale type is set on every bind, so recycled and fresh views look the same.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final CircleImageBean myBannerBean = (CircleImageBean) imageIdList.get(getPosition(position));
        // The suffix is appended to the stored URL; the real index comes from getPosition, while
        // the raw pager position is passed on.
        setupImageView(holder.imageView, myBannerBean.getImgUrl()+"!pic",
                position);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myBannerBean instanceof CircleImageBean) {
                    // type 0 opens an activity page, type 2 opens a URL
                    if (myBannerBean.getType()==0) {
                        // Any other type, or type 2 with a null URL, does nothing on tap.
                        Intent idIntent=new Intent(context,
                                ActivityInfoActivity.class);
                        idIntent.putExtra("ActivityId",myBannerBean.getID());
                        ((NfBaseActivity)context).gotoActivity(idIntent);
                    } else if (myBannerBean.getUrl()!=null&&myBannerBean.getType()==2) {
                        Intent idIntent=new Intent(context,
                                ActivityUrlActivity.class);
                        idIntent.putExtra("ActivityUrl",myBannerBean.getUrl());
                        ((NfBaseActivity)context).gotoActivity(idIntent);
                    }
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public CircleAdAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // No refresh is triggered here; getCount reads the flag on its next call.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private void setupImageView(ImageView iv, String url, final int position) {
        // Uses the caching options built once in the constructor.
        imageLoader.displayImage(url, iv, options);
    }
}
