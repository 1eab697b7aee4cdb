/*
 * Walks the app from the splash screen through the sex choice to the main screen, then opens the
 * same-type recommendation screen for book 1003. The grid there fills asynchronously, so the test
 * polls its adapter before reading the titles and the classify cache. It then checks the detail
 * intent from a grid click and both return buttons. Each return button's started intent is fed
 * back to the main activity with newIntent, and the pager index shows which tab was chosen: 1 for
 * the store and 0 for the shelf.
 */
package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.manager.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The end-of-book screen of same-type books. */
@RunWith(RobolectricTestRunner.class)
public class SameRecommendJobTest {

    @Before
    public void server() {
        Screens.startServer();
    }

    @Test
    public void endOfBookListsSameTypeBooksAndReturnsToShelfOrStore() {
        // The splash setup leads to the sex-choice screen that followNext returns, and clicking
        // the man option starts the main activity, so its intent is taken from the application
        // shadow to build MainActivity2 with the same extras.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.followNext(15000).findViewById(R.id.ll_sex_man).performClick();
        Intent mainIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class, mainIntent).setup();
        ViewPager pager = main.get().findViewById(R.id.viewPager);

        // The reader opens this screen at the end of book 1003 (type 12 of channel 1).
        SameRecommendActivity.startActivity(main.get(), "1003");
        SameRecommendActivity same = (SameRecommendActivity) Screens.followNext(5000);
        // Polls for up to 15000 ms until the grid adapter has at least one row, since the titles
        // come from a network answer.
        assertTrue(Screens.waitFor(() -> same.gridview_same_recommend.getAdapter().getCount() > 0, 15000));
        List<String> titles = BookDetailJobTest.gridTitles(same.gridview_same_recommend);
        assertEquals(2, titles.size());
        assertTrue(titles.toString(), titles.contains("城南旧事务所") && titles.contains("雾港来信"));
        // The cache key joins the channel and the type from the comment above, channel 1 and type
        // 12, as "1_12".
        assertTrue(CacheManager.getInstance().getBookClassifyData("1_12").contains("雾港来信"));

        // The click goes to the position of the title in the grid's own order, so the test does
        // not depend on how the server sorts the two books.
        shadowOf(same.gridview_same_recommend).performItemClick(titles.indexOf("雾港来信"));
        Intent detail = shadowOf(same).getNextStartedActivity();
        assertEquals(BookDetailActivity3.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra("bookId"));

        same.findViewById(R.id.tv_back_bookstore).performClick();
        // The main looper is drained so any work the click posted has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Delivering the intent to the already running main activity through newIntent is what
        // moves its pager, here to index 1.
        main.newIntent(shadowOf(same).getNextStartedActivity());
        assertEquals(1, pager.getCurrentItem());
        same.findViewById(R.id.tv_back_bookshelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.newIntent(shadowOf(same).getNextStartedActivity());
        assertEquals(0, pager.getCurrentItem());
    }
}
