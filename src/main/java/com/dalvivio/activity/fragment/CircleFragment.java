/*
 * Builds a two-tab circle screen: a circle list tab and a hot-activity tab, swapped as child
 * fragments inside R.id.fragment, plus search and create buttons that open separate activities
 * through the hosting MainActivity. Every tab change goes through setSelection, which hides any
 * existing child, then shows or lazily creates the chosen one under its class name as tag and
 * moves the underline. Each child is created once and kept in a field. After recreation the fields
 * are refilled by tag lookup before initView selects tab 0. Successful activity results are
 * forwarded to whichever children exist.
 */
package com.dalvivio.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.activity.CircleSearchActivity;
import com.dalvivio.activity.CreateCircleActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseFragment;

/**
 * Circle class
 *
 * @Description quanzi
 */
public class CircleFragment extends NfBaseFragment implements View.OnClickListener {

    /** Base */
    private Context context;
    private LayoutInflater inflater;
    private View view;

    private LinearLayout quanzi;
    private View quanziLine;

    private LinearLayout hotCompaign;
    private View hotCompaignLine;

    private LinearLayout search;
    private LinearLayout create;

    private FragmentTransaction transaction;
    private CircleListFragment quanListFragment;
    private CircleHotActivityFragment hotCompaignFragment;
    /**
     * Set to true by onResume and not cleared anywhere in this class.
     */
    public boolean isHaveResumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.quan_new, null);
        super.onCreateView(inflater, container, savedInstanceState);
        initContext();
        // On restore, the child manager already holds the children under their class-name tags.
        // Refilling the fields lets changeFragment show them instead of adding second copies.
        if (savedInstanceState != null) {
            quanListFragment = (CircleListFragment) getChildFragmentManager().findFragmentByTag(CircleListFragment.class.getName());
            hotCompaignFragment = (CircleHotActivityFragment) getChildFragmentManager().findFragmentByTag(CircleHotActivityFragment.class.getName());
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isHaveResumed = true;
        // quanListFragment is assigned by setSelection(0) during onCreateView, which runs before
        // onResume.
        quanListFragment.onResume();
    }

    private void initContext() {
        context = getActivity();
    }

    private void initView() {
        quanzi = (LinearLayout) view.findViewById(R.id.quanzi);
        hotCompaign = (LinearLayout) view.findViewById(R.id.hot_compaign);

        quanziLine = view.findViewById(R.id.quanzi_line);
        hotCompaignLine = view.findViewById(R.id.hot_compaign_line);

        search = (LinearLayout) view.findViewById(R.id.search);
        create = (LinearLayout) view.findViewById(R.id.create);

        quanzi.setOnClickListener(this);
        hotCompaign.setOnClickListener(this);

        search.setOnClickListener(this);
        create.setOnClickListener(this);

        // Tab 0 is the default, so on a first launch the list child is created here.
        setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // context is the host activity taken in initContext. The cast requires that host
                // to be MainActivity, and launching is delegated to its gotoActivity.
                Intent intent_search = new Intent(context,CircleSearchActivity.class);
                ((MainActivity)context).gotoActivity(intent_search);
                break;
            case R.id.create:
                Intent intent_create = new Intent(context,CreateCircleActivity.class);
                ((MainActivity)context).gotoActivity(intent_create);
                break;
            case R.id.quanzi:
                setSelection(0);
                break;
            case R.id.hot_compaign:
                setSelection(1);
                break;
            default:
                break;
        }
    }
    /**
     * INVISIBLE keeps each line's space, so the tab row does not shift when the selection moves.
     */
    private void initLine(){
        quanziLine.setVisibility(View.INVISIBLE);
        hotCompaignLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Index 0 selects the list tab and 1 the hot tab. Any other value only hides both children and
     * clears both lines. For example, setSelection(1) hides the list child, shows hotCompaignLine,
     * and adds or shows the hot child in one commit.
     */
    private void setSelection(int index) {
        initLine();
        transaction = this.getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                quanziLine.setVisibility(View.VISIBLE);
                changeFragment(quanListFragment, CircleListFragment.class, transaction, index);
                break;
            case 1:
                hotCompaignLine.setVisibility(View.VISIBLE);
                changeFragment(hotCompaignFragment, CircleHotActivityFragment.class, transaction, index);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * A missing child is built reflectively from className, which needs an accessible no-arg
     * constructor. The index decides which field keeps it, and the class-name tag matches the
     * lookup in onCreateView.
     */
    private void changeFragment(Fragment indexfragment, Class className,
                                FragmentTransaction transactions, int indexs) {
        if (indexfragment == null) {
            try {
                indexfragment = (Fragment) className.newInstance();
                switch (indexs) {
                    case 0:
                        quanListFragment = (CircleListFragment) indexfragment;
                        break;
                    case 1:
                        hotCompaignFragment = (CircleHotActivityFragment) indexfragment;
                        break;
                    default:
                        break;
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            transactions.add(R.id.fragment, indexfragment, className.getName());
        } else {
            transactions.show(indexfragment);
        }
    }

    /**
     * Hiding every existing child first leaves only the chosen one visible after the commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (quanListFragment != null) {
            transaction.hide(quanListFragment);
        }
        if (hotCompaignFragment != null) {
            transaction.hide(hotCompaignFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed down; each child then filters by request code itself.
        if (Activity.RESULT_OK == resultCode)
        {
            if(quanListFragment != null){
                quanListFragment.onActivityResult(requestCode, resultCode, data);
            }
            if(hotCompaignFragment != null){
                hotCompaignFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
