/*
 * Binds a list of campaign beans to rows of my_compaign_item. Each row shows name, start time,
 * image, a type label, a status label, enrolment count and address. A tap opens
 * YueCompaignActivity for that campaign through the hosting NfBaseActivity. The list is held by
 * reference, so setList's appends also change the caller's list. reqAddMember sends the user's
 * token to the team query and parses the "d" object of the reply.
 */
package com.dalvivio.module.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activityhula.YueCompaignActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyCompaignInfoBean;
import com.dalvivio.entity.info.QueryTeamBean;
import com.dalvivio.entity.req.QueryTeamEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * My Compaign adapter
 */
public class MyCompaignAdapter extends BaseAdapter {
    /**
     * Must be an NfBaseActivity, because the row click casts it to open the next screen.
     */
    private Context context;

    /**
     * Caches a row's child views so that findViewById runs only when a row is first inflated, not
     * on each rebind.
     */
    class ViewHolder {
        TextView compaignName;
        TextView tag;
        ImageView compaignIcon;
        TextView compaignTime;
        TextView comStatus; // 活动状态
        TextView count; // 活动人数
        TextView site; // 活动地址
        Button teamManage; //团队管理
    }

    private ArrayList<MyCompaignInfoBean> arrayList;

    public MyCompaignAdapter(Context context, ArrayList<MyCompaignInfoBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    public List<MyCompaignInfoBean> getList() {
        return arrayList;
    }

    /**
     * Appends rather than replaces, so clearing is up to the caller. With 10 rows present, adding
     * 10 more gives 20 rows.
     */
    public void setList(List<MyCompaignInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {

            this.arrayList.add(list.get(i));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Guards the index. With three items, position 3 fails size >= 4 and returns null, and
        // getView then skips binding.
        if (null != arrayList && arrayList.size() >= position + 1) {
            return arrayList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_compaign_item, null);

            holder.compaignIcon = (ImageView) convertView.findViewById(R.id.compaign_icon);
            holder.compaignName = (TextView) convertView.findViewById(R.id.compaign_name);
            holder.compaignTime = (TextView) convertView.findViewById(R.id.compaign_time);
            holder.site = (TextView) convertView.findViewById(R.id.site);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.tag =  (TextView)convertView.findViewById(R.id.tag);
            holder.comStatus =  (TextView)convertView.findViewById(R.id.com_status);

            // The holder is stored as the view's plain tag. The campaign id is stored separately
            // under a keyed tag, so both can coexist.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        final MyCompaignInfoBean bean = (MyCompaignInfoBean) getItem(position);
        if (bean != null) {
            holder.compaignName.setText(DataUtil.cs(bean.getName()));
            holder.compaignTime.setText(DataUtil.cs(bean.getStartTime()));

            // Concatenating with "" turns the cleaned URL into a String before the loader receives
            // it.
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(bean.getImageUrl()), holder.compaignIcon);

            convertView.setTag(R.id.ablumlist,bean.getID());

            // Type codes 1 to 3 map to team, personal and topic labels. Any other value leaves the
            // text that the recycled view already had.
            if(bean.getType()==1){
                holder.tag.setText("团队");
            }else if(bean.getType()==2){
                holder.tag.setText("个人");
            }else if(bean.getType()==3){
                holder.tag.setText("话题");
            }

            // Status codes 1 to 3 map to not started, started and ended labels. Other values leave
            // the existing text.
            if(bean.getStatus()==1){
                holder.comStatus.setText("未开始");
            }else if(bean.getStatus()==2){
                holder.comStatus.setText("已开始");
            }else if(bean.getStatus()==3){
                holder.comStatus.setText("已结束");
            }

            // The count is converted to text so that setText does not treat the int as a string
            // resource id.
            holder.count.setText(""+bean.getEnrollPeople());
            holder.site.setText(bean.getAddress());

        }

        // The listener is set again on each bind so it captures this position's bean rather than
        // the bean of an earlier row that used the recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YueCompaignActivity.class);
                intent.putExtra("ActivityId", bean.getID());
                intent.putExtra("mine", "mine");
                ((NfBaseActivity) context).gotoActivity(intent);
            }
        });
        return convertView;
    }


    private void reqAddMember() {
        // The request carries only the user's token. The reply's "d" object is filtered through
        // jsonStringFilter, then read with Gson. The callback returns early if "d" is missing or
        // parsing fails.
        JSONObjectDef param = JSONUtil.createJSONObject();

        param.put("Token", DataCenter.getInstance().getToken());

        NFacade.get().queryTeam(param, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {

                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef itemobj = EntityParser.getJSONObject("d", jsonstring, null);

                if (DataUtil.isNull(itemobj)) {
                    return;
                }

                Gson gson = new Gson();
                QueryTeamEntity queryTeamEntity = new QueryTeamEntity();
                try {
                    queryTeamEntity = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(itemobj.toString())), QueryTeamEntity.class);
                } catch (Exception ex) {

                    return;
                }
                new QueryTeamBean();
                // The team info is only read when the server reports success.
                if (queryTeamEntity.getIsSuccess()) {
                    queryTeamEntity.getExtInfo();
                }
            }

        });



    }

}
