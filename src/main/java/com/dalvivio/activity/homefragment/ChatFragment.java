/*
 * Hosts four tabbed child fragments (conversations, trends, attention and fans) in the
 * R.id.fragment container, with one clickable strip per tab whose label colour and underline image
 * mark the current tab. A click maps each strip to an index from 0 to 3. setTabSelection then
 * clears every highlight, hides every child fragment created so far, and either adds a newly built
 * fragment tagged with its class name or shows the existing one, all in a single committed
 * transaction. The four fragment fields are the shared state that ties these steps together.
 * onCreateView must look up the views before setListener and setTabSelection use them.
 */
package com.dalvivio.activity.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activityhula.fragment.AttentionFragment;
import com.dalvivio.activityhula.fragment.FansFragment;
import com.dalvivio.activityhula.fragment.TrendsFragment;
import com.dalvivio.activity.fragment.MsgFragment;

/**
 * 聊天页：会话、动态、关注、粉丝四个tab
 */
public class ChatFragment extends Fragment implements View.OnClickListener {
	private LayoutInflater inflater;
	private Context context;

	private LinearLayout chat;
	private LinearLayout trends;
	private LinearLayout attention;
	private LinearLayout fans;
	
	private TextView chatTv;
	private TextView trendsTv;
	private TextView attentionTv;
	private TextView fansTv;
	
	private ImageView chatIv;
	private ImageView trendsIv;
	private ImageView attentionIv;
	private ImageView fansIv;
	
	private View view;

	/**
	 * Each field stays null until its tab is first selected or its fragment is recovered by tag
	 * after recreation, and hideFragments skips null fields.
	 */
	private MsgFragment conversationListFragment;
	private TrendsFragment trendsFragment;
	private AttentionFragment attentionFragment;
	private FansFragment fansFragment;
	
	/**
	 * Replaced on every setTabSelection call, so it only holds the most recent transaction.
	 */
	private FragmentTransaction transaction;
	
	/**
	 * These are colour resource ids, not colour values, so each use resolves them through
	 * getResources().getColor.
	 */
	private int green = R.color.green;
	private int normal = R.color.text_normal_color;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.chat, null);
		initContext();
		initView();
		setListener();
		// When the fragment is recreated, the child fragment manager has already restored the
		// children. Finding them by the class-name tag that changeFragment used puts them back in
		// the fields, so they are shown instead of being added a second time.
		if (savedInstanceState != null) {
			conversationListFragment = (MsgFragment) getChildFragmentManager().findFragmentByTag(MsgFragment.class.getName());
			trendsFragment = (TrendsFragment) getChildFragmentManager().findFragmentByTag(TrendsFragment.class.getName());
			attentionFragment = (AttentionFragment) getChildFragmentManager().findFragmentByTag(AttentionFragment.class.getName());
			fansFragment = (FansFragment) getChildFragmentManager().findFragmentByTag(FansFragment.class.getName());
		}
		// The conversation tab is always selected on creation, even after a restore.
		setTabSelection(0);
		return view;
	}

	private void initContext() {
		context = getActivity();
	}

	private void initView() {
		chat = (LinearLayout) view.findViewById(R.id.chat);
		trends = (LinearLayout) view.findViewById(R.id.trends);
		attention = (LinearLayout) view.findViewById(R.id.attention);
		fans = (LinearLayout) view.findViewById(R.id.fans);
		
		chatTv = (TextView) view.findViewById(R.id.chat_text);
		trendsTv = (TextView) view.findViewById(R.id.trends_text);
		attentionTv = (TextView) view.findViewById(R.id.attention_text);
		fansTv = (TextView) view.findViewById(R.id.fans_text);
		
		chatIv = (ImageView) view.findViewById(R.id.chat_line);
		trendsIv = (ImageView) view.findViewById(R.id.trends_line);
		attentionIv = (ImageView) view.findViewById(R.id.attention_line);
		fansIv = (ImageView) view.findViewById(R.id.fans_line);
	}

	private void setListener() {
		chat.setOnClickListener(this);
		trends.setOnClickListener(this);
		attention.setOnClickListener(this);
		fans.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The ids are not listed in index order: trends is 1 and attention is 2, matching the
		// cases in setTabSelection. A click from any other id does nothing.
		switch (v.getId()) {
		case R.id.chat:
			setTabSelection(0);
			break;
		case R.id.attention:
			setTabSelection(2);
			break;
		case R.id.trends:
			setTabSelection(1);
			break;
		case R.id.fans:
			setTabSelection(3);
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页
	 * 
	 * @param index
	 *            tab页的索引
	 */
	public void setTabSelection(int index) {
		// Clearing first ensures only the chosen tab ends up highlighted.
		clearSelection();
		transaction = getChildFragmentManager().beginTransaction();
		// Hiding everything in the same transaction means only the chosen fragment is visible
		// after commit. For example, going from tab 0 to tab 2 hides MsgFragment, and the first
		// time it also adds AttentionFragment.
		hideFragments(transaction);
		switch (index) {
		case 0:
			chatTv.setTextColor(getResources().getColor(green));
			chatIv.setVisibility(View.VISIBLE);
			changeFragment(conversationListFragment, MsgFragment.class, transaction, index);
			break;
		case 1:
			trendsTv.setTextColor(getResources().getColor(green));
			trendsIv.setVisibility(View.VISIBLE);
			changeFragment(trendsFragment, TrendsFragment.class, transaction, index);
			break;
		case 2:
			attentionTv.setTextColor(getResources().getColor(green));
			attentionIv.setVisibility(View.VISIBLE);
			changeFragment(attentionFragment, AttentionFragment.class, transaction, index);
			break;
		case 3:
			fansTv.setTextColor(getResources().getColor(green));
			fansIv.setVisibility(View.VISIBLE);
			changeFragment(fansFragment, FansFragment.class, transaction, index);
			break;

		// An index outside 0 to 3 leaves every tab unhighlighted and commits a transaction that
		// only hides fragments.
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 切换对应的fragment，未创建时先创建并添加
	 */
	private void changeFragment(Fragment indexfragment, Class className,
			FragmentTransaction transactions, int indexs) {
		// A null reference means the fragment was never created or restored, so it is built and
		// added. Otherwise it only needs to be shown.
		if (indexfragment == null) {
			try {
				// Class.newInstance needs an accessible no-argument constructor. The result is
				// also stored in the matching field, because assigning the parameter alone would
				// not outlive this call and the next selection would create the fragment again.
				indexfragment = (Fragment) className.newInstance();
				switch (indexs) {
				case 0:
					conversationListFragment = (MsgFragment) indexfragment;
					break;
				case 1:
					trendsFragment = (TrendsFragment) indexfragment;
					break;
				case 2:
					attentionFragment = (AttentionFragment) indexfragment;
					break;
				case 3:
					fansFragment = (FansFragment) indexfragment;
					break;
				}
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// The class-name tag is what onCreateView looks up after recreation.
			transactions.add(R.id.fragment, indexfragment, className.getName());
		} else {
			transactions.show(indexfragment);
		}
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (conversationListFragment != null) {
			transaction.hide(conversationListFragment);
		}
		if (trendsFragment != null) {
			transaction.hide(trendsFragment);
		}
		if (attentionFragment != null) {
			transaction.hide(attentionFragment);
		}
		if (fansFragment != null) {
			transaction.hide(fansFragment);
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// All four labels go back to the normal colour and all four underlines are removed from
		// the layout.
		chatTv.setTextColor(getResources().getColor(normal));
		trendsTv.setTextColor(getResources().getColor(normal));
		attentionTv.setTextColor(getResources().getColor(normal));
		fansTv.setTextColor(getResources().getColor(normal));
		
		chatIv.setVisibility(View.GONE);
		trendsIv.setVisibility(View.GONE);
		attentionIv.setVisibility(View.GONE);
		fansIv.setVisibility(View.GONE);
	}
}
