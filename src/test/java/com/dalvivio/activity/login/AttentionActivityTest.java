package com.dalvivio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.Backend;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A2 and A6: the recommended pictures of the guest entry and the follow step after signing up. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    private void pick(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void followingThreeRecommendedUsersOpensTheTabs() throws Exception {
        Backend.logIn(Backend.register("u"));
        AttentionActivity screen = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.sports_gv);
        assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getCount() > 0, 10, TimeUnit.SECONDS));
        View follow = screen.findViewById(R.id.attention);

        pick(grid, 0);
        pick(grid, 1);
        assertFalse(follow.isEnabled());
        pick(grid, 2);
        assertTrue(follow.isEnabled());
        follow.performClick();

        assertNotNull(Backend.started(MainActivity.class));
        String sent = StandIn.get().lastRequest("Concern");
        assertTrue(sent, sent.contains("r1,r2,r3"));
    }

    @Test
    public void changeLoadsAnotherBatch() throws Exception {
        Backend.logIn(Backend.register("u"));
        AttentionActivity screen = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.sports_gv);
        assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getCount() > 0, 10, TimeUnit.SECONDS));

        View follow = screen.findViewById(R.id.attention);
        pick(grid, 2);
        pick(grid, 1);
        pick(grid, 0);
        assertTrue(follow.isEnabled());

        screen.findViewById(R.id.change).performClick();
        assertFalse(follow.isEnabled());

        assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getCount() > 0
                && "7".equals(((com.dalvivio.entity.info.AttentionTypeBean) grid.getAdapter().getItem(0)).getHighQualityImageId()),
                10, TimeUnit.SECONDS));
        assertTrue(StandIn.get().lastRequest("SelectHighQualityImageList").contains("1,2,3,4,5,6"));
        // the picks of the first batch are gone: only the new batch's are followed
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 2);
        follow.performClick();
        String sent = StandIn.get().lastRequest("Concern");
        assertTrue(sent, sent.contains("r1,r2,r3"));
    }

    @Test
    public void theGuestEntryShowsPicturesAndItsThreeWaysOn() throws Exception {
        ShowAttentionActivity guest = Robolectric.buildActivity(ShowAttentionActivity.class).setup().get();
        GridView grid = (GridView) guest.findViewById(R.id.sports_gv);
        assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getCount() == 6, 10, TimeUnit.SECONDS));

        guest.findViewById(R.id.register_btn).performClick();
        assertNotNull(Backend.started(RegisterActivity.class));
        guest.findViewById(R.id.finish_btn).performClick();
        assertNotNull(Backend.started(MainActivity.class));
        assertTrue(guest.isFinishing());
    }
}
