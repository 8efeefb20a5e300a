/*
 * Presents ten command_list_item rows, each of which opens ExerciseActivity when tapped. getView
 * inflates a row only when no recycled view is given, caches its icon, texts and sign-up button in
 * a ViewHold tag, and attaches one listener shared by every row. The string list backs getItem
 * only; no row content is set from it.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activityhula.ExerciseActivity;

import java.util.List;

public class CommandListAdapter extends BaseAdapter {
    private List<String> datas;
    private LayoutInflater inflate;
    private Context context;
    public CommandListAdapter(List<String> pList, Context pContext){
        this.datas = pList;
        this.context = pContext;
        inflate  = LayoutInflater.from(pContext);
    }

    @Override
    public int getCount() {
        // Always ten rows, independent of the size of datas.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if(convertView == null){
            convertView = inflate.inflate(R.layout.command_list_item, null);
            viewHold = new ViewHold();

            viewHold.exerciseIcon = (ImageView) convertView.findViewById(R.id.exercise_icon);
            viewHold.exerciseName = (TextView) convertView.findViewById(R.id.exercise_name);
            viewHold.exerciseCounts = (TextView) convertView.findViewById(R.id.exercise_counts);
            viewHold.exerciseSite = (TextView) convertView.findViewById(R.id.exercise_site);
            viewHold.exerciseCreator = (TextView) convertView.findViewById(R.id.exercise_creator);
            viewHold.signUp = (Button) convertView.findViewById(R.id.signup);

            convertView.setTag(viewHold);
        }else{
            viewHold = (ViewHold) convertView.getTag();
        }
        // Set on every call, for new and recycled rows alike; because the same listener serves all
        // rows, the tapped position does not reach the started activity.
        convertView.setOnClickListener(exectiseListener);
        return convertView;
    }

    class ViewHold{
        ImageView exerciseIcon;
        TextView exerciseName;
        TextView exerciseCounts;
        TextView exerciseSite;
        TextView exerciseCreator;
        Button signUp;
    }
    /**
     * Single listener instance created with the adapter; it starts ExerciseActivity from the
     * adapter's context with no extras.
     */
    private View.OnClickListener exectiseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            context.startActivity(new Intent(context, ExerciseActivity.class));
        }
    };

}
