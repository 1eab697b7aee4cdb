/*
 * Shows book sources split across two lists: the current source in list and the others in list2.
 * initDatas reads bookId and chapter_id from the intent, creates both adapters and calls getData.
 * getData builds a fixed three-entry source list locally and passes it to shoSourceList for
 * splitting. Tapping an entry in list2 stores its come id and opens a ChangeSourcePopup; either
 * popup action returns that id to the caller with result code 22 or 23 and closes the screen.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.BookSourceList2;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.BookSourceListAdapter2;
import com.book.reader.ui.contract.BookSourceListContract2;
import com.book.reader.ui.presenter.BookSourceListPresenter2;
import com.book.reader.view.ChangeSourcePopup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//书源列表
public class BookSourceListActivity2 extends BaseActivity implements BookSourceListContract2.View {

    @Inject
    BookSourceListPresenter2 mPresenter;

    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * come_id marks which source is treated as current. It stays "0", so the entry with come id
     * "0" lands in the first list.
     */
    String bookId = "";
    String chapter_id = "";
    String come_id = "0";
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.list2)
    ListView list2;
    List<BookSourceList2.DataBean> lists = new ArrayList<>();
    List<BookSourceList2.DataBean> lists2 = new ArrayList<>();
    BookSourceListAdapter2 bookSourceListAdapter2;
    BookSourceListAdapter2 bookSourceListAdapter2_2;
    private ChangeSourcePopup popup;
    /**
     * Set from the tapped list2 entry just before the popup opens, so both popup actions return
     * the id of the last tapped entry.
     */
    String selectComeId = "";

    /**
     * The two callbacks differ only in result code: onTakePhotoClick answers 22 and onSelectClick
     * answers 23. Both carry currentComeId.
     */
    ChangeSourcePopup.onPopupItemClickListener onPopupItemClickListener = new ChangeSourcePopup.onPopupItemClickListener() {
        @Override
        public void onTakePhotoClick() {
            setResult(22, new Intent().putExtra("currentComeId", selectComeId));
            finish();
        }

        @Override
        public void onSelectClick() {
            setResult(23, new Intent().putExtra("currentComeId", selectComeId));
            finish();
        }
    };


    @Override
    public void initToolBar() {

    }

    /**
     * Opens with request code 21. context must be an Activity, and chapter_id must be a decimal
     * integer string because getData parses it.
     */
    public static void startActivity(Context context, String bookId, String chapter_id) {
        Intent intent = new Intent(context, BookSourceListActivity2.class);
        intent.putExtra("bookId", bookId)
                .putExtra("chapter_id", chapter_id);
        ((Activity) context).startActivityForResult(intent, 21);
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void initDatas() {
        bookId = getIntent().getStringExtra("bookId");
        chapter_id = getIntent().getStringExtra("chapter_id");
        tv_title.setText("书源列表");
        bookSourceListAdapter2 = new BookSourceListAdapter2(this, lists);
        bookSourceListAdapter2_2 = new BookSourceListAdapter2(this, lists2);
        list.setAdapter(bookSourceListAdapter2);
        // Taps on the current-source list are accepted but do nothing.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        list2.setAdapter(bookSourceListAdapter2_2);
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectComeId = lists2.get(position).getCome_id();
                showPopuWindow();
            }
        });
        getData();
    }

    @Override
    public void complete() {

    }

    /**
     * No network call is made; three sources are built in memory, each reporting chapter_id as its
     * chapter count. Integer.valueOf throws NumberFormatException if chapter_id is null or not a
     * decimal integer. Two entries carry an empty come id, so tapping either returns an empty
     * currentComeId.
     */
    public void getData() {
        showDialog();
        BookSourceList2 list = new BookSourceList2();
        List<BookSourceList2.DataBean> list1 = new ArrayList<>();
        BookSourceList2.DataBean dataBean = new BookSourceList2.DataBean();
        BookSourceList2.DataBean dataBean1 = new BookSourceList2.DataBean();
        BookSourceList2.DataBean dataBean2 = new BookSourceList2.DataBean();
        dataBean.setCome_id("0");
        dataBean.setCome_name("顶点小说");
        dataBean.setChapter_count(Integer.valueOf(chapter_id));
        dataBean1.setCome_id("");
        dataBean1.setCome_name("八零小说网");
        dataBean1.setChapter_count(Integer.valueOf(chapter_id));
        dataBean2.setCome_id("");
        dataBean2.setCome_name("傲世中文网");
        dataBean2.setChapter_count(Integer.valueOf(chapter_id));
        list1.add(dataBean);
        list1.add(dataBean1);
        list1.add(dataBean2);
        list.setData(list1);
        shoSourceList(list);
    }


    @Override
    public void configViews() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booksourcelist2;
    }

    /**
     * Builds a fresh ChangeSourcePopup on each tap, passing tv_title as its view. The field keeps
     * only the latest popup.
     */
    private void showPopuWindow() {
        popup = new ChangeSourcePopup(this, tv_title);
        popup.setOnPopupItemClickListener(onPopupItemClickListener);
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    // moves the current source into the first list, the rest into the second
    public void shoSourceList(BookSourceList2 source) {
        dismissDialog();
        // Both lists are cleared first, so each call replaces what was shown rather than
        // appending.
        lists.clear();
        lists2.clear();
        if (source != null && source.getData() != null && source.getData().size() > 0) {
            // Matches are removed from the list passed in, and i is stepped back so the element
            // that shifts into slot i is also checked. Example: with data [A "0", B "", C ""] and
            // come_id "0", A moves to lists and i returns to 0. B and C remain, so lists2 gets [B,
            // C].
            for (int i = 0; i < source.getData().size(); i++) {
                if (source.getData().get(i).getCome_id().equals(come_id)) {
                    lists.add(source.getData().get(i));
                    source.getData().remove(i);
                    i--;
                }
            }
        }
        // Whatever is left after the matches are removed becomes the second list; if every entry
        // matched, list2 stays empty.
        if (source != null && source.getData() != null && source.getData().size() > 0) {
            lists2.addAll(source.getData());
        }

        bookSourceListAdapter2.notifyDataSetChanged();
        bookSourceListAdapter2_2.notifyDataSetChanged();
    }
}
