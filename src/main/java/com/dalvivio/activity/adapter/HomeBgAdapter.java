/*
 * Drives a two-row home-screen list. Row 0 is one banner view, built once in the constructor and
 * handed back every time. Row 1 is a six-tile grid filled from imageList, with built-in captions
 * and drawables as fallbacks. setImageList refreshes the grid, and setExtraList rebuilds the
 * banner's pager, page dots and placeholder through setupBanner, which edits the shared bannerView
 * directly. MyOnPageChangeListener keeps the dots in step with the pager through dotCount and
 * dotViews, and setupBanner resets both on each call.
 */
package com.dalvivio.activity.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.b.d_2;
import com.dalvivio.R;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.req.HomeBgImageListEntity;
import com.dalvivio.util.StringChecker;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeBgAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Inflated once with no parent and returned for every position-0 request, so the same View
     * instance serves the banner row instead of being recycled.
     */
    private View bannerView;
    private ImageView bannerNoPicView;

    private LinearLayout dotLayout;
    private AutoScrollViewPager viewPager;
    /**
     * Holds one dot per banner item, in item order. It stays empty when the banner holds a single
     * item, so onPageSelected then loops zero times.
     */
    private ArrayList<ImageView> dotViews;
    /**
     * Set to the banner item count on each setupBanner call. onPageSelected uses it to map a pager
     * page to a dot.
     */
    private int dotCount = 0;

    /**
     * Grid data. When it is non-empty, getView reads entries 0 to 5, so it must then hold at least
     * six items.
     */
    private ArrayList<HomeBgImageListEntity> imageList;
    private ArrayList<Object> extraList;
    private HomeAdAdapter adAdapter;

    /**
     * Fallback captions by tile index, in the same order as iconResIds and the holder arrays built
     * in getView.
     */
    private String[] labels = new String[]{
            "此刻",
            "话题",
            "活动",
            "体育培训",
            "达人",
            "体育场馆"};

    /**
     * Fallback drawables for the *Img views, used for a tile when its entry's icon string is
     * empty.
     */
    private int[] iconResIds = new int[]{
            R.drawable.icon_home_now,
            R.drawable.icon_home_topic,
            R.drawable.icon_home_activity,
            R.drawable.icon_home_training,
            R.drawable.icon_home_expert,
            R.drawable.icon_home_stadium
    };

    public HomeBgAdapter(Context context) {
        this.context = context;
        bannerView = LayoutInflater.from(context).inflate(R.layout.activity_main_layout_bannar, null);
        bannerNoPicView = (ImageView) bannerView.findViewById(R.id.bannar_no_pic);
        // The placeholder stays visible until setupBanner receives at least one banner item.
        bannerNoPicView.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(context);
    }

    public void setImageList(ArrayList<HomeBgImageListEntity> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setExtraList(ArrayList<Object> extraList) {
        this.extraList = extraList;
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged. setupBanner edits bannerView in place, so the banner
        // changes even if row 0 is not rebound. If the list passed in is empty, setupBanner
        // appends a placeholder bean to this same list object.
        setupBanner((List<Object>) this.extraList);
    }

    @Override
    public int getCount() {
        // The count is fixed: position 0 is the banner and position 1 is the grid, so data changes
        // never add rows.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // There is no per-row data object; every position returns the boxed Integer 0.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (position == 0) {
            // convertView is ignored here, so the banner is never inflated again.
            view = bannerView;
        } else {
            HomeBgViewHolder holder = null;
            // bannerView never gets a tag. A recycled banner therefore has a null tag and fails
            // this check, which forces a fresh grid inflate instead of reusing it.
            if (convertView == null || !(convertView.getTag() instanceof HomeBgViewHolder)) {
                view = inflater.inflate(R.layout.activity_main_bg_layout, null);
                holder = new HomeBgViewHolder();

                holder.presentImg = (ImageView) view.findViewById(R.id.present_img);
                holder.topicImg = (ImageView) view.findViewById(R.id.topic_img);
                holder.activityImg = (ImageView) view.findViewById(R.id.activity_img);
                holder.trainImg = (ImageView) view.findViewById(R.id.train_img);
                holder.topmanImg = (ImageView) view.findViewById(R.id.topman_img);
                holder.stadiumImg = (ImageView) view.findViewById(R.id.stadium_img);

                holder.presentIcon = (ImageView) view.findViewById(R.id.present);
                holder.topicIcon = (ImageView) view.findViewById(R.id.topic);
                holder.activityIcon = (ImageView) view.findViewById(R.id.activity);
                holder.trainIcon = (ImageView) view.findViewById(R.id.train);
                holder.topmanIcon = (ImageView) view.findViewById(R.id.topman);
                holder.stadiumIcon = (ImageView) view.findViewById(R.id.stadium);
                holder.presentText = (TextView) view.findViewById(R.id.present_text);
                holder.topicText = (TextView) view.findViewById(R.id.topic_text);
                holder.activityText = (TextView) view.findViewById(R.id.activity_text);
                holder.trainText = (TextView) view.findViewById(R.id.train_text);
                holder.topmanText = (TextView) view.findViewById(R.id.topman_text);
                holder.stadiumText = (TextView) view.findViewById(R.id.stadium_text);

                holder.presentLayout = (LinearLayout) view.findViewById(R.id.present_layout);
                holder.topicLayout = (LinearLayout) view.findViewById(R.id.topic_layout);
                holder.activityLayout = (LinearLayout) view.findViewById(R.id.activity_layout);
                holder.trainLayout = (LinearLayout) view.findViewById(R.id.train_layout);
                holder.topmanLayout = (LinearLayout) view.findViewById(R.id.topman_layout);
                holder.stadiumLayout = (LinearLayout) view.findViewById(R.id.stadium_layout);
                view.setTag(holder);
            } else {
                holder = (HomeBgViewHolder) view.getTag();
            }

            // The icons, imgs and texts arrays share tile order with labels and iconResIds, so
            // index i names the same tile in all five.
            ImageView[] icons = new ImageView[]{
                    holder.presentIcon,
                    holder.topicIcon,
                    holder.activityIcon,
                    holder.trainIcon,
                    holder.topmanIcon,
                    holder.stadiumIcon
            };
            
            ImageView[] imgs = new ImageView[]{
                    holder.presentImg,
                    holder.topicImg,
                    holder.activityImg,
                    holder.trainImg,
                    holder.topmanImg,
                    holder.stadiumImg
            };
            TextView[] texts = new TextView[]{
                    holder.presentText,
                    holder.topicText,
                    holder.activityText,
                    holder.trainText,
                    holder.topmanText,
                    holder.stadiumText
            };
            // With a null or empty list, the tile views keep whatever the layout or an earlier
            // bind set on them.
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < icons.length; i++) {
                    // Each string is checked separately, so one tile can mix remote and built-in
                    // images. The picture string, with "!pic" appended, goes to the *Icon view,
                    // and bg_denglu_bg is shown when the string is empty.
                    if (StringChecker.isNotEmpty(imageList.get(i).getPicture())) {
                        d_2.a().a(imageList.get(i).getPicture() + "!pic", icons[i]);
                    } else {
                        icons[i]
                                .setImageResource(R.drawable.bg_denglu_bg);
                    }
                    // The icon string goes to the *Img view, and iconResIds[i] is used when it is
                    // empty.
                    if (StringChecker.isNotEmpty(imageList.get(i).getIcon())) {
                        d_2.a().a(imageList.get(i).getIcon(), imgs[i]);
                    } else {
                        imgs[i].setImageResource(iconResIds[i]);
                    }
                    // The caption falls back to labels[i] when StringChecker.isNotNull rejects the
                    // name.
                    if (StringChecker.isNotNull(imageList.get(i).getPicName())) {
                        texts[i].setText(imageList.get(i).getPicName());
                    } else {
                        texts[i].setText(labels[i]);
                    }
                }
            }


            // Set on every bind, new or recycled, and all six layouts get the same listener
            // instance.
            holder.presentLayout.setOnClickListener(itemClickListener);
            holder.topicLayout.setOnClickListener(itemClickListener);
            holder.activityLayout.setOnClickListener(itemClickListener);
            holder.trainLayout.setOnClickListener(itemClickListener);
            holder.topmanLayout.setOnClickListener(itemClickListener);
            holder.stadiumLayout.setOnClickListener(itemClickListener);
        }

        return view;
    }

    class HomeBgViewHolder {
        ImageView presentImg;
        ImageView topicImg;
        ImageView activityImg;
        ImageView trainImg;
        ImageView topmanImg;
        ImageView stadiumImg;

        ImageView presentIcon;
        ImageView topicIcon;
        ImageView activityIcon;
        ImageView trainIcon;
        ImageView topmanIcon;
        ImageView stadiumIcon;
        TextView presentText;
        TextView topicText;
        TextView activityText;
        TextView trainText;
        TextView topmanText;
        TextView stadiumText;
        LinearLayout presentLayout;
        LinearLayout topicLayout;
        LinearLayout activityLayout;
        LinearLayout trainLayout;
        LinearLayout topmanLayout;
        LinearLayout stadiumLayout;
    }

    /**
     * Rebuilds the banner from scratch on each call, with a new dot list, pager adapter and page
     * listener. Example: three items give three dots with the first selected, dotCount 3, looping
     * on and the placeholder hidden. An empty or null list becomes one bean with an empty image
     * URL, which shows the placeholder, draws no dots and turns looping off.
     */
    private void setupBanner(List<Object> extraList) {
        viewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.view_pager);
        dotLayout = (LinearLayout) bannerView.findViewById(R.id.bannar_dot);
        dotLayout.removeAllViews();
        dotViews = new ArrayList<ImageView>();

        if (extraList == null || extraList.size() == 0) {

            // A null list is replaced by a local one, so this.extraList stays null while the pager
            // still gets one placeholder item.
            if (extraList == null) {
                extraList = new ArrayList<Object>();
            }
            CircleImageBean bean = new CircleImageBean();
            bean.setImgUrl("");
            extraList.add(bean);

            bannerNoPicView.setVisibility(View.VISIBLE);
        } else {

            // Dots are drawn only for two or more items, so a single real item shows no indicator.
            if (extraList.size() > 1) {
                if (dotLayout.getChildCount() != 0) {
                    dotLayout.removeAllViews();
                }
                dotCount = extraList.size();
                dotViews = new ArrayList<ImageView>();
                for (int i = 0; i < extraList.size(); i++) {
                    ImageView dotView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Margins on LayoutParams are raw pixel values, not converted from dp.
                    params.leftMargin = 6;
                    params.rightMargin = 6;
                    if (i == 0) {
                        dotView.setBackgroundResource(R.drawable.icon_dot_choose);
                    } else {
                        dotView.setBackgroundResource(R.drawable.icon_dot_normal);
                    }
                    dotLayout.addView(dotView, params);
                    dotViews.add(dotView);
                }
            }

            bannerNoPicView.setVisibility(View.GONE);
        }

        // Counts the placeholder too, so dotCount is at least 1 after this line and the modulo in
        // onPageSelected never divides by zero.
        dotCount = extraList.size();
        adAdapter = new HomeAdAdapter(context, extraList);
        viewPager.setAdapter(adAdapter);
        // The listener is attached only here, so onPageSelected cannot run before dotCount and
        // dotViews are set.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Looping is off for a single page and on for two or more; onPageSelected folds any page
        // number back into the dot range.
        if(extraList.size()==1){
            adAdapter.setInfiniteLoop(false);
        }else{
            adAdapter.setInfiniteLoop(true);
        }

        // 设置滚动间隔时间
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        viewPager.setCurrentItem(0);
        // 通知窗口数据发生变化
        adAdapter.notifyDataSetChanged();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int page) {
            // Maps a pager position to a dot index. For example, page 7 with dotCount 3 gives
            // index 1, so dot 1 is selected and every other dot is reset.
            int index = page % dotCount;
            // With a single item, dotViews is empty and nothing changes.
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == index) {
                    dotViews.get(index).setBackgroundResource(R.drawable.icon_dot_choose);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.icon_dot_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * This field initializer runs when the adapter is constructed, so the listener exists before
     * any getView call.
     */
    private View.OnClickListener itemClickListener = new HomeItemClickListener(this);
}
