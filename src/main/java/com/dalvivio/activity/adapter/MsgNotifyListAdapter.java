/*
 * Shows notification rows from CircleListBean entries, appending later pages to the caller's list.
 * Each row shows the name, the people number in the time view, the summary, and a fixed link made
 * tappable through LinkMovementMethod. The row at position 1 instead shows an image block with a
 * fixed drawable and hides the link. Tapping read-more shows a BaseProgressBar built from the
 * adapter's context.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.BaseProgressBar;

import java.util.List;

public class MsgNotifyListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflate;
    private List<CircleListBean> oList;


    public MsgNotifyListAdapter(List<CircleListBean> oList, Context cxt) {
        context = cxt;
        this.oList = oList;
        inflate = LayoutInflater.from(cxt);
    }


    public List<CircleListBean> getmList() {
        return oList;
    }

    /**
     * Appends each item of mList in order, keeping duplicates, then calls notifyDataSetChanged.
     */
    public void setmList(List<CircleListBean> mList) {

        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.oList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null; with 1 item, position 1 fails 1 >= 2.
        if (oList != null && oList.size() >= position + 1) {
            return oList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(R.layout.msg_notify_item, null);
            viewHolder.notifyIcon = (ImageView) convertView.findViewById(R.id.notify_pic);
            viewHolder.imagelayout = (RelativeLayout)convertView.findViewById(R.id.image_layout);
            viewHolder.time = (TextView)convertView.findViewById(R.id.time);
            viewHolder.name = (TextView)convertView.findViewById(R.id.notify_name);
            viewHolder.content = (TextView)convertView.findViewById(R.id.notify_content);
            viewHolder.texturl = (TextView)convertView.findViewById(R.id.notify_url);
            viewHolder.readMore = (LinearLayout)convertView.findViewById(R.id.readmore);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        final CircleListBean entity = (CircleListBean) getItem(position);
        if (entity != null) {
            // Visibility is reset on every bind, so a recycled view that last showed position 1
            // returns to the link layout.
            viewHolder.imagelayout.setVisibility(View.GONE);
            viewHolder.texturl.setVisibility(View.VISIBLE);
            viewHolder.name.setText(DataUtil.cs(entity.getCircleName()));
            viewHolder.time.setText(DataUtil.cs(entity.getPeopleNumber()));
            viewHolder.content.setText(DataUtil.cs(entity.getSuggest()));
            String url = "<a href='http://www.baidu.com/'>http://www.baidu.com</a>";
            // Html.fromHtml turns the anchor markup into a link span. The movement method is
            // needed so that taps on the link are handled instead of ignored.
            viewHolder.texturl.setText(Html.fromHtml(url));  //外链接
            viewHolder.texturl.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Runs after the general block, so for position 1 it overrides those visibility settings.
        // It shows the image layout and fixed drawable, hides the link, and sets the same three
        // texts again.
        if (position == 1){ // 第二项显示图片，不显示链接
                viewHolder.imagelayout.setVisibility(View.VISIBLE);
            viewHolder.notifyIcon.setImageResource(R.drawable.bg_denglu_bg);
             viewHolder.name.setText(DataUtil.cs(entity.getCircleName()));
            viewHolder.time.setText(DataUtil.cs(entity.getPeopleNumber()));
            viewHolder.content.setText(DataUtil.cs(entity.getSuggest()));
            viewHolder.texturl.setVisibility(View.GONE);

        }

        // Each press creates and shows a new BaseProgressBar.
        viewHolder.readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BaseProgressBar progressBar = new BaseProgressBar(context);
                progressBar.show();
            }
        });

        return convertView;
    }

    /**
     * Child views of one notification row, found once when inflated and reused through the view's
     * tag.
     */
    class ViewHolder {
        ImageView notifyIcon;
        RelativeLayout imagelayout;
        TextView time;
        TextView name;
        TextView content;
        TextView texturl;
        LinearLayout readMore;
    }
}
