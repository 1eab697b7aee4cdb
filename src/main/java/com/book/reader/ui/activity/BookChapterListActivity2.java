/*
 * Shows a book's table of contents in one scrolling list, with a dialog that jumps to 50-chapter
 * ranges and a button that flips the chapter order. configViews attaches the injected presenter
 * and calls getData, which either reads a cached JSON list from SharedPreferences or asks the
 * presenter to fetch it. The contract callbacks showChapterList and showError render the outcome.
 * Tapping a chapter either returns its 0-based index to the reading screen as a result or opens
 * ReadActivity3 at the 1-based chapter. lists, sort_normal, page and chapterListPopups are shared
 * by the load, sort and dialog paths.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.ChapterListPopup;
import com.book.reader.bean.Recommend;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.BookChapterListAdapter2;
import com.book.reader.ui.adapter.BookChapterListDialogAdapter;
import com.book.reader.ui.contract.BookChapterListContract3;
import com.book.reader.ui.presenter.BookChapterListPresenter2;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 显示书章节列表
 */

public class BookChapterListActivity2 extends BaseActivity implements BookChapterListContract3.View{
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.ll_sort)
    LinearLayout ll_sort;

    //图片排序
    @Bind(R.id.sort_img)
    ImageView sort_img;

    /**
     * Must exist before showChapterList runs, because that method only calls notifyDataSetChanged
     * on it and never rebuilds it.
     */
    BookChapterListAdapter2 mTocListAdapter;

    @Inject
    BookChapterListPresenter2 mPresenter;

    String bookId = "";//小说id
    String url = "";//章节地址
    /**
     * 1-based index of the 50-chapter range last confirmed in the dialog, while tempPage holds the
     * pending choice until confirm.
     */
    int page = 1;//分页第几页
    int num = 50;//每页显示数量
    int tempPage = 1;//弹窗临时page
    int bookchapterCount = 0;//总章节
    int pageCount = 0;//总页码
    /**
     * This order flag survives reloads: showChapterList reverses fresh data again when it is
     * false, and item clicks map positions back through it.
     */
    boolean sort_normal = true;//正序true  逆序false
    boolean isFirstCome = false;//是否首次进入


    BookChapterList3 dataBean = new BookChapterList3();//所有集合
    /**
     * The sort button reverses this list in place, so an index here matches the ListView position
     * and not the chapter number.
     */
    List<BookChapterList3.DataBean> lists=new ArrayList<>();//本页集合
    List<ChapterListPopup> chapterListPopups = new ArrayList<>();//弹窗页码集合
    /**
     * 1-based chapter number taken from the reader's intent, and 0 when none was passed.
     */
    int currentItem =0;//当前章节号

    String fromActivity = "";//从哪个Activity进入

    String bookName = "";

    /**
     * getData shows the loading dialog only while this is the empty string.
     */
    String refreshState = ""; 	//为空时显示加载对话框


    /**
     * Entry point that passes no chapter, so fromActivity stays empty and a chapter tap opens
     * ReadActivity3.
     */
    public static void startActivity(Context context, String bookId,String bookName) {
        context.startActivity(new Intent(context, BookChapterListActivity2.class)
                .putExtra("bookId", bookId)
        .putExtra("bookName",bookName));

    }

    /**
     * The context must be an Activity for the cast, and it uses request code 20. The extra key
     * spelled curent_chapter matches the one initDatas reads, and the result comes back with code
     * 20 and a currentItem extra.
     */
    public static void startActivity(Context context, String bookId, String current_chapter, String fromActivity,String bookName) {//阅读页点开目录
        ((Activity) context).startActivityForResult(new Intent(context, BookChapterListActivity2.class)
                .putExtra("bookId", bookId)
        .putExtra("curent_chapter", current_chapter)
        .putExtra("fromActivity", fromActivity)
        .putExtra("bookName",bookName),20);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bookchapterlist3;
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
    }

    /**
     * Builds both adapters over the shared lists, so later loads need only notifyDataSetChanged.
     * fromActivity is read only when a chapter number was passed.
     */
    @Override
    public void initDatas() {
        isFirstCome = true;
        bookId=getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("curent_chapter"))) {
            // curent_chapter must be a decimal integer string, and it is later treated as 1-based.
            currentItem = Integer.valueOf(getIntent().getStringExtra("curent_chapter"));
            fromActivity = getIntent().getStringExtra("fromActivity");
        }
        tv_title.setText(bookName);
        mTocListAdapter = new BookChapterListAdapter2(this, lists, bookId,currentItem);
        list.setAdapter(mTocListAdapter);
        bookChapterListDialogAdapter = new BookChapterListDialogAdapter(this, chapterListPopups, currentItem);
        // The range row opens the page dialog, which lists chapterListPopups, and that list is
        // empty until a chapter list has loaded.
        findViewById(R.id.ll_range).setOnClickListener(v -> showChapterDialog());
    }

    /**
     * Serves the chapter list from the SharedPreferences cache while the per-book expiry time is
     * still ahead and a non-empty string is stored under the url key. Otherwise it calls the
     * presenter. The URL does not depend on page, so each call requests the same full list.
     */
    public void getData(){
        if ("".equals(refreshState)) {
            showDialog();
        }
        url = Constant.Book_Chapter_List+ StringUtils.mod1000(bookId)+"/"+bookId+"/"+bookId+".txt";
        LogUtils.i("time  =  "+SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime"+bookId,0));
        LogUtils.i("time  =  "+System.currentTimeMillis());
        LogUtils.i("time  =  "+TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(url)));


        // The expiry key is BookChapterRefreshTime followed by bookId, and its default of 0 means
        // a first visit always goes to the presenter.
        if(System.currentTimeMillis()<SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime"+bookId,0) && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(url))){
            showChapterList( GsonUtils.GsonToBean(SharedPreferencesUtil.getInstance().getString(url),BookChapterList3.class));
        }else {
            mPresenter.getChapterList(url,new HashMap<>(),bookId);
        }

    }


    @Override
    public void configViews() {
        // Attaches the presenter first, so it has its view before getData can ask it for data.
        mPresenter.attachView(this);
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.chapter_list_yellow));//设置状态栏的颜色
        getData();
    }


    @OnClick({R.id.ll_back,R.id.ll_sort,R.id.tv_retry})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_sort://顺序倒序
                // Sorting needs a loaded list. Reversing in place and toggling sort_normal
                // together keep the item-click index mapping and the dialog jump in step with the
                // displayed order.
                if (dataBean.getData().size() > 0){
                    Collections.reverse(lists);//集合倒序
                    if (sort_normal) {
                        sort_normal = false;
                        sort_img.setImageResource(R.drawable.chapterlist_sort_up_ico2);
                    } else {
                        sort_normal = true;
                        sort_img.setImageResource(R.drawable.chapterlist_sort_down_ico2);
                    }
                    mTocListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_retry:
                // Retry reruns the whole load, including the cache check.
                getData();
                break;
        }
    }

    @Override
    public void showChapterList(BookChapterList3 dataBean1) {

        dismissDialog();
        Log.i("--","--"+dataBean1);
        // Codes 200 and 1 count as success. Any other code hides the list and shows the empty
        // state without clearing the data already in lists.
        if(dataBean1.getCode() != 200 && dataBean1.getCode() != 1){
            list.setVisibility(View.GONE);
            llNull.setVisibility(View.VISIBLE);
        }else {
            // The five-minute expiry is stamped only after the previous one has passed, so results
            // served from the cache do not extend it. For example, after a load at time t the
            // cache is used until t + 300000 ms, and the next load after that stamps a new window.
            if(System.currentTimeMillis() > SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime"+bookId,0)) {
                SharedPreferencesUtil.getInstance().putLong("BookChapterRefreshTime"+bookId, System.currentTimeMillis() + 5 * 60 * 1000);
            }
            list.setVisibility(View.VISIBLE);
            llNull.setVisibility(View.GONE);
            dataBean = dataBean1;

            lists.clear();
            lists.addAll(dataBean1.getData());
            // Reapplies the user's reversed order to the fresh data so that the list matches
            // sort_normal and the sort icon.
            if (!sort_normal) Collections.reverse(lists);
            mTocListAdapter.notifyDataSetChanged();
            bookchapterCount = lists.size();
            // This is ceiling division. 120 chapters with num 50 give (120 + 49) / 50 = 3 pages,
            // which the loop labels 1-50, 51-100 and 101-120, and 0 chapters give 0 pages.
            pageCount = (bookchapterCount + num - 1) / num;
            chapterListPopups.clear();
            for (int i = 0; i < pageCount; i++) {
                chapterListPopups.add(new ChapterListPopup("第" + (i * num + 1) + "-" + Math.min((i + 1) * num, bookchapterCount) + "章"));
            }

            // Scrolls to the reader's chapter only when it lies within the list. currentItem is
            // 1-based, so chapter 1 is row 0.
            if ("ReadActivity2".equals(fromActivity) && currentItem > 0 && lists.size() > 0){
                if (currentItem <= lists.size()) {
                    list.setSelection(currentItem - 1);
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The reader gets a 0-based index, and in reversed order position 0 of 120
                    // rows maps to 120 - 0 - 1 = 119.
                    if ("ReadActivity2".equals(fromActivity)) {
                        int temp = position;
                        if (!sort_normal){
                            temp = lists.size() - position -1;
                        }
                        setResult(20, new Intent().putExtra("currentItem",temp));
                        finish();
                    } else {
                        //查看阅读
                        Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                        recommendBooks._id = bookId;

                        int temp = position;
                        if (!sort_normal){
                            temp = lists.size() - position-1;
                        }
                        // ReadActivity3 gets the 1-based chapter temp + 1, along with the total
                        // count from dataBean, whose list keeps its original order.
                        ReadActivity3.startActivity(mContext, recommendBooks, temp +1,bookName,dataBean.getData().size(),"0");
                        finish();
                    }
                }
            });
        }
    }

    Dialog dialog;
    BookChapterListDialogAdapter bookChapterListDialogAdapter;
    /**
     * Builds a new dialog on each call, listing the chapter ranges. A tap only marks a pending
     * range in tempPage, and confirm commits it to page, reloads, and scrolls the list to the
     * first chapter of that range.
     */
    public void showChapterDialog() {
        dialog = new Dialog(this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_chapterlist);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                page = tempPage;
                getData();
                // Finds the row of the range's first chapter. With page 3 and 120 chapters, that
                // is row (3 - 1) * 50 = 100 in normal order, and row 120 - 100 - 1 = 19 in
                // reversed order, where chapter 101 sits.
                list.setSelection(sort_normal ? (page - 1) * num : lists.size() - (page - 1) * num - 1);
            }
        });

        View adapterView = LayoutInflater.from(this).inflate(R.layout.adapter_bookchapter_dialog, null);
        // measure(0, 0) measures the row with no constraints to get the height of one item, which
        // is used to cap the dialog.
        adapterView.measure(0, 0);
        int height = adapterView.getMeasuredHeight();
        // The height is capped only when all rows together exceed the screen height minus 120dp.
        // The loop keeps the largest even row count below 20 that still fits: with 100 px rows and
        // 1800 px available, it stops at 16 and gives a 1600 px list.
        if (chapterListPopups.size() * height > ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(120)) {
            int rowcount = 0;
            for (int i = 0; i < 20 && height * i < ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(120); i += 2) {
                rowcount = i;
            }

            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowcount * height);
            ((ListView) dialog.findViewById(R.id.listview)).setLayoutParams(parm);
        }
        // Preselects the confirmed range and resets tempPage, so a choice left unconfirmed when
        // the dialog was cancelled is dropped.
        if (chapterListPopups.size() > 0) {
            for (int i = 0; i < chapterListPopups.size(); i++) {
                chapterListPopups.get(i).setSelect(i == page - 1);
            }
            tempPage = page;
        }
        ((ListView) dialog.findViewById(R.id.listview)).setAdapter(bookChapterListDialogAdapter);
        ((ListView) dialog.findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one range stays marked, and tempPage is 1-based, so the first row is
                // page 1.
                for (int i = 0; i < chapterListPopups.size(); i++) {
                    if (i == position) {
                        chapterListPopups.get(i).setSelect(true);
                        tempPage=position + 1;
                    } else {
                        chapterListPopups.get(i).setSelect(false);
                    }
                }
                bookChapterListDialogAdapter.notifyDataSetChanged();
            }
        });
        ((ListView) dialog.findViewById(R.id.listview)).setSelection(page - 1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showError() {
        dismissDialog();
        // A list that has already loaded stays visible on failure, and the empty state appears
        // only when nothing has loaded.
        if (lists.isEmpty()) {
            list.setVisibility(View.GONE);
            llNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the view when the screen is destroyed, and the null check covers the case where
        // injection never set mPresenter.
        if ( mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
