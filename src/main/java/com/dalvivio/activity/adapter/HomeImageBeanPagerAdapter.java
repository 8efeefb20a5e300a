/*
 * Supplies image pages for a pager from a mixed list whose items may be image address strings,
 * drawable resource ids or CircleImageBean entries. With the infinite loop flag set, the pager
 * sees Integer.MAX_VALUE pages, and getPosition folds each page position back onto the list by
 * remainder. Tapping a page that shows a CircleImageBean of type 3 with a URL opens that URL in
 * ActivityUrlActivity.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.activity.circlepage.ActivityUrlActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.util.RecyclingPagerAdapter;
import com.dalvivio.util.scrollpager.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeImageBeanPagerAdapter extends RecyclingPagerAdapter {


    private Context context;
    private List<Object> imageIdList;
    /**
     * Item count taken once at construction; loop mode folds positions with it, while getCount
     * reads the list size on each call.
     */
    private int size;
    private boolean isInfiniteLoop;

    public HomeImageBeanPagerAdapter(Context context, List<Object> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size =ListUtils.getSize(imageIdList);
        isInfiniteLoop = false;
    }

    /**
     * Without the loop flag the count is the list size, read through ListUtils.getSize.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE :ListUtils.getSize(imageIdList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example with size 3: page 7 maps to item 1 in loop mode and stays 7 without it.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        final int  index=getPosition(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The ImageView itself is the page view, and its click listener is attached once, when
            // the view is created.
            view = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read from the page's tag at click time, so a recycled page
                    // opens the item it shows now.
                    int index = (Integer) view.getTag(R.id.tag);
                    if(imageIdList.get(index) instanceof CircleImageBean){
                        if(((CircleImageBean)imageIdList.get(index)).getType()==3){
                            if(((CircleImageBean)imageIdList.get(index)).getUrl()!=null){
                                Intent intent=new Intent(context,ActivityUrlActivity.class);
                                intent.putExtra("ActivityUrl",((CircleImageBean)imageIdList.get(index)).getUrl());
                                ((NfBaseActivity)(context)).gotoActivity(intent);
                            }
                        }
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The current index is stored under R.id.tag on each bind, apart from the untagged
        // ViewHolder tag, so the shared listener can read it.
        holder.imageView.setTag(R.id.tag, index);

        // Strings get the small-size suffix before loading, Integer items are set as drawable
        // resources, and CircleImageBean items load their image URL with the same suffix.
        if (imageIdList.get(index) instanceof String) {
            ImageLoader.getInstance().displayImage(imageIdList.get(index)+"!small", holder.imageView);
        }
        if(imageIdList.get(index) instanceof Integer){
            holder.imageView.setImageResource((Integer) imageIdList.get(index));
        }
        if(imageIdList.get(index) instanceof CircleImageBean){
            String url =((CircleImageBean)imageIdList.get(index)).getImgUrl()+"!small";
            ImageLoader.getInstance().displayImage(url, holder.imageView);
        }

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
    public HomeImageBeanPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns the adapter so the call can be chained after construction.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
