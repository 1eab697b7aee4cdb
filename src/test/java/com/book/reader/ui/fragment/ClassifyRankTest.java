/*
 * Robolectric UI tests for the classify and rank screens, run against the test server started
 * before each test and driven by BookStoreTabTest's static helpers. Two tests go through the main
 * screen's bottom items: the classify test finds its pages by the data_type argument, the rank
 * test by class alone. The other two start ClassifyFourListActivity and ThreeListActivity directly
 * from a bare host activity and find their pages by the status or type argument. Checks read
 * adapter counts and dataBeens lists, visible text, toasts captured by ShadowToast, and the next
 * started Intent.
 */
package com.book.reader.ui.fragment;

import static com.book.reader.ui.fragment.BookStoreTabTest.frag;
import static com.book.reader.ui.fragment.BookStoreTabTest.nextStarted;
import static com.book.reader.ui.fragment.BookStoreTabTest.pullUp;
import static com.book.reader.ui.fragment.BookStoreTabTest.shows;
import static com.book.reader.ui.fragment.BookStoreTabTest.startMain;
import static com.book.reader.ui.fragment.BookStoreTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.ClassifyFourListActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.ThreeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassifyRankTest {

    @Before
    public void server() {
        // Every screen here loads its lists from this server, so it must run before each test.
        Screens.startServer();
    }

    /**
     * Maps rows to their book titles in list order, so order checks compare plain strings.
     */
    static List<String> titles(List<ClassifySecondbean.DataBean> rows) {
        List<String> out = new ArrayList<>();
        for (ClassifySecondbean.DataBean b : rows) out.add(b.getBook_title());
        return out;
    }


    static Activity host() {
        // A plain started Activity is the context for the static startActivity helpers, so those
        // screens open without the splash or the main screen.
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void categoryGridShowsItsBooksPagesOnAndOpensDetail() {
        MainActivity2 main = startMain(R.id.ll_sex_man);
        // The classify tab's boys' page has data_type "1"; the category page inspected first has
        // data_type "11".
        main.findViewById(R.id.ll_item4).performClick();
        SecondClassifyFragment boys = frag(main.getSupportFragmentManager(), SecondClassifyFragment.class, "data_type", "1");
        ThreeClassifyFragment fantasy = frag(main.getSupportFragmentManager(), ThreeClassifyFragment.class, "data_type", "11");
        // Nine books on the first page of category 11.
        assertTrue(Screens.waitFor(() -> fantasy.bookShelfViewRVAdapter.getItemCount() == 9, 15000));
        assertTrue(shows(boys.getView(), "玄幻", "都市", "历史", "科幻", "万古灵脉", "星河剑歌", "灵墟志·卷1"));

        // One pull adds a single book (9 → 10), the whole category, so the next pull ends with the
        // no-more-data footer and the count stays 10.
        pullUp(fantasy.refreshLayout, fantasy.recyclerView);
        assertTrue(Screens.waitFor(() -> fantasy.bookShelfViewRVAdapter.getItemCount() == 10, 15000));
        assertEquals("灵墟志·卷8", fantasy.bookShelfViewRVAdapter.getAllData().get(9).getBook_title());
        pullUp(fantasy.refreshLayout, fantasy.recyclerView);
        assertTrue(Screens.waitFor(() -> shows(fantasy.refreshLayout, "没有更多数据了"), 15000));
        assertEquals(10, fantasy.bookShelfViewRVAdapter.getItemCount());

        // Back to the top and a pause to lay out, since find only sees rows the RecyclerView has
        // attached as children.
        fantasy.recyclerView.scrollToPosition(0);
        Screens.waitFor(() -> false, 100);
        tap(fantasy.recyclerView, "星河剑歌");
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity3.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));

        Screens.waitFor(() -> false, 100);
        // Tapping the 都市 tab switches the inner pager to the category page with data_type "12".
        tap(boys.getView(), "都市");
        ThreeClassifyFragment city = frag(main.getSupportFragmentManager(), ThreeClassifyFragment.class, "data_type", "12");
        // the pager's scroll runs in computeScroll, which drawing calls on a device
        assertTrue(Screens.waitFor(() -> {
            // Calling computeScroll in the polling condition steps the pager's smooth scroll at
            // each check until the page settles and its adapter holds two books.
            boys.view_pager_classify_second.computeScroll();
            return city.bookShelfViewRVAdapter.getItemCount() == 2;
        }, 15000));
        assertTrue(shows(city.recyclerView, "城南旧事务所", "雾港来信"));
    }

    @Test
    public void rankFiltersChooseTheServersListAndPagesEndWithNoMore() {
        MainActivity2 main = startMain(R.id.ll_sex_man);
        main.findViewById(R.id.ll_item2).performClick();
        // ll_item2 opens the rank tab; the default filters give ten rows in the server's order.
        RankFragment rank = frag(main.getSupportFragmentManager(), RankFragment.class, null, null);
        assertTrue(Screens.waitFor(() -> rank.dataBeens.size() == 10, 15000));
        assertEquals(Arrays.asList("城南旧事务所", "星河剑歌", "雾港来信", "万古灵脉", "长安夜行录"), titles(rank.dataBeens).subList(0, 5));

        // A short pause lets queued work run before the two filter taps; the wait then watches the
        // head of dataBeens for the new order.
        Screens.waitFor(() -> false, 300);
        tap(rank.getView(), "收藏");
        Screens.waitFor(() -> false, 100);
        tap(rank.getView(), "总榜");
        assertTrue(Screens.waitFor(() -> titles(rank.dataBeens).subList(0, 3).equals(Arrays.asList("万古灵脉", "星河剑歌", "长安夜行录")), 15000));
        assertEquals(Arrays.asList("城南旧事务所", "雾港来信"), titles(rank.dataBeens).subList(3, 5));
        assertTrue(shows(rank.listview, "万古灵脉", "星河剑歌"));

        // Pulling up grows dataBeens from 10 to 14; the next pull finds no more rows, which this
        // fragment reports with a toast instead of a footer, so ShadowToast is read.
        pullUp(rank.refreshLayout, rank.listview);
        assertTrue(Screens.waitFor(() -> rank.dataBeens.size() == 14, 15000));
        pullUp(rank.refreshLayout, rank.listview);
        assertTrue(Screens.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(14, rank.dataBeens.size());
    }

    @Test
    public void classifyListActivityLoadsCategoryByStatusAndEmptyPageToasts() {
        // Opens the list screen for category id "11" with its display name; its pages carry a
        // status argument, "host" and "score" among them.
        ClassifyFourListActivity.startActivity(host(), "11", "玄幻");
        Activity list = Screens.followNext(5000);
        ClassifySecondFragment hot = frag(((ClassifyFourListActivity) list).getSupportFragmentManager(), ClassifySecondFragment.class, "status", "host");
        ClassifySecondFragment score = frag(((ClassifyFourListActivity) list).getSupportFragmentManager(), ClassifySecondFragment.class, "status", "score");
        // The wait needs both pages at ten rows.
        assertTrue(Screens.waitFor(() -> hot.dataBeens.size() == 10 && score.dataBeens.size() == 10, 15000));
        assertTrue(shows(list.getWindow().getDecorView(), "玄幻", "热门", "新书", "好评", "完结"));
        assertEquals(Arrays.asList("万古灵脉", "星河剑歌", "灵墟志·卷1"), titles(hot.dataBeens).subList(0, 3));
        assertEquals("灵墟志·卷8", titles(score.dataBeens).get(9));
        // Ten rows is the whole category, so the pull adds nothing: the count must stay 10 and the
        // no-more toast appear.
        pullUp(hot.refreshLayout, hot.listview);
        assertTrue(Screens.waitFor(() -> hot.dataBeens.size() == 10 && "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // Category "14" has no books on the server: the page toasts 暂无数据 and shows its
        // empty-content layout.
        ClassifyFourListActivity.startActivity(host(), "14", "科幻");
        Activity empty = Screens.followNext(5000);
        ClassifySecondFragment none = frag(((ClassifyFourListActivity) empty).getSupportFragmentManager(), ClassifySecondFragment.class, "status", "host");
        assertTrue(Screens.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(View.VISIBLE, none.ll_nobook_content.getVisibility());
    }

    @Test
    public void rankingListActivityLoadsEachPeriodFromTheServer() {
        // Opens the ranking list screen with "2", "collections" and a title; its pages under type
        // "1" and "3" each load five rows.
        ThreeListActivity.startActivity(host(), "2", "collections", "收藏榜");
        ThreeListActivity list = (ThreeListActivity) Screens.followNext(5000);
        ClassifySecondFragment week = frag(list.getSupportFragmentManager(), ClassifySecondFragment.class, "type", "1");
        ClassifySecondFragment all = frag(list.getSupportFragmentManager(), ClassifySecondFragment.class, "type", "3");
        assertTrue(Screens.waitFor(() -> week.dataBeens.size() == 5 && all.dataBeens.size() == 5, 15000));
        assertTrue(shows(list.getWindow().getDecorView(), "收藏榜", "周榜", "月榜", "总榜"));
        // The two pages hold the same five books in different orders, so the order check proves
        // each page asked for its own list.
        assertEquals(Arrays.asList("晚风与你", "梨花渡", "夏日汽水", "凤栖梧桐", "下一站是春天"), titles(week.dataBeens));
        assertEquals(Arrays.asList("凤栖梧桐", "夏日汽水", "晚风与你", "梨花渡", "下一站是春天"), titles(all.dataBeens));
        // A row tap starts the detail screen with that book's id.
        tap(week.listview, "梨花渡");
        assertEquals("1009", nextStarted().getStringExtra("bookId"));
    }
}
