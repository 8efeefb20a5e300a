/*
 * Lists circle messages from CircleListBean entries, and appends later pages to the list the
 * caller passed in. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 * Each bind sets the logo, the circle id in the time view, the name and the summary. The read-more
 * block opens CircleInfoActivity with the circle id and type through an NfBaseActivity context.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgCircleListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflate;
    private List<CircleListBean> oList;


    public MsgCircleListAdapter(List<CircleListBean> oList, Context cxt) {
        context = cxt;
        this.oList = oList;
        inflate = LayoutInflater.from(cxt);
    }


    public List<CircleListBean> getmList() {
        return oList;
    }

    /**
     * Adds every item of mList after the current entries, keeping duplicates, then notifies the
     * list so it redraws.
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
        // Returns null for a position past the end; for example, 4 items and position 4 gives 4 >=
        // 5, which is false.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(R.layout.msg_circle_item, null);
            viewHolder.circleIcon = (ImageView) convertView.findViewById(R.id.circle_icon);
            viewHolder.time = (TextView)convertView.findViewById(R.id.time);
            viewHolder.name = (TextView)convertView.findViewById(R.id.circle_name);
            viewHolder.content = (TextView)convertView.findViewById(R.id.circle_content);
            viewHolder.readmore = (LinearLayout)convertView.findViewById(R.id.readmore);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        final CircleListBean entity = (CircleListBean) getItem(position);
        if (entity != null) {
            // The logo always goes to the ImageLoader with "!small" appended, without an address
            // check or error drawable. A null logo becomes the text "null!small" through string
            // concatenation.
            ImageLoader.getInstance().displayImage(entity.getCircleLogo()+"!small", viewHolder.circleIcon);
            viewHolder.time.setText(DataUtil.cs(entity.getCircleId()));
            viewHolder.name.setText(DataUtil.cs(entity.getCircleName()));
            viewHolder.content.setText(DataUtil.cs(entity.getSuggest()));
        }

        // Set again on each bind, so the tap follows the entity now shown in this recycled row.
        viewHolder.readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,CircleInfoActivity.class);
                intent.putExtra("CircleId",entity.getCircleId());
                intent.putExtra("CircleType",entity.getCircleType());
                ((NfBaseActivity) context).gotoActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Child views of one row, found once and reused through the tag.
     */
    class ViewHolder {
        TextView time;
        ImageView circleIcon;
        TextView name;
        TextView content;
        LinearLayout readmore;
    }
}
