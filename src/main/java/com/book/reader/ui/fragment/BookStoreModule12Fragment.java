/*
 * Shows one book-store module as two grids. configViews parses the book list passed in the "list"
 * argument, puts the first three books in a three-column top grid and up to four of the rest in a
 * two-column bottom grid. Tapping any book opens its detail screen by book id.
 */
package com.book.reader.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.bean.BookStore;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.adapter.BookStoreModuleAdapter2;
import com.book.reader.ui.adapter.BookStoreModuleAdapter3;
import com.book.reader.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BookStoreModule12Fragment extends BaseFragment {

    @Bind(R.id.rv_book_store_module_12_top)
    RecyclerView rvTop12;
    @Bind(R.id.rv_book_store_module_12_bottom)
    RecyclerView rvBottom12;
    BookStoreModuleAdapter3 topAdapter;
    BookStoreModuleAdapter2 bottomAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_store_module_12;
    }

    @Override
    public void initDatas() {
        LogUtils.i("BookStoreModule12Fragment", "initDatas == ");


    }

    @Override
    public void getImmersionBar() {

        // Requires the hosting activity to be MainActivity2, or the cast fails. Light status-bar
        // text plus the layout-stable and fullscreen flags let content draw under the status bar.
        mImmersionBar.statusBarDarkFont(false);
        ((MainActivity2) activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    public void attachView() {

    }

    @Override
    public void configViews() {
        LogUtils.i("BookStoreModule12Fragment", "configViews == ");

        topAdapter = new BookStoreModuleAdapter3(getActivity(), R.layout.item_book_store_module_list_4);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvTop12.setLayoutManager(layoutManager);
        rvTop12.setAdapter(topAdapter);

        bottomAdapter = new BookStoreModuleAdapter2(getActivity(), R.layout.item_book_store_module_list_3);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
        rvBottom12.setLayoutManager(layoutManager2);
        rvBottom12.setAdapter(bottomAdapter);

        // Requires a "list" argument holding a JSON array of ListBean, and getArguments() must be
        // non-null.
        String json2 = getArguments().getString("list");
        LogUtils.i("BookStoreModule12Fragment", "json2 == " + json2);
        List<BookStore.DataBean.ListBean> list = new Gson().fromJson(json2, new TypeToken<List<BookStore.DataBean.ListBean>>() {
        }.getType());
        List<BookStore.DataBean.ListBean> topList = new ArrayList<>();
        List<BookStore.DataBean.ListBean> bottomList = new ArrayList<>();
        // With 9 books the top grid gets books 1–3 and the bottom grid gets 4–7, and 8–9 are
        // dropped. With 5 books the bottom gets the remaining 2. With 2 books all go to the top
        // and the bottom stays empty.
        if (list.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                topList.add(list.get(i));
            }
            // Removing the top books leaves the remaining ones starting at index 0 for the bottom
            // pick.
            list.removeAll(topList);
            if (list.size() >= 4) {
                for (int i = 0; i < 4; i++) {
                    bottomList.add(list.get(i));
                }
            } else {
                bottomList.addAll(list);
            }
        } else {
            topList.addAll(list);
        }

        // Each adapter receives its own list, and the click handlers below index those same lists.
        topAdapter.refresh(topList);
        bottomAdapter.refresh(bottomList);
        LogUtils.i("BookStoreModule12Fragment", "topList == " + topList.size());
        LogUtils.i("BookStoreModule12Fragment", "bottomList == " + bottomList.size());

        topAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes topList, the same list given to topAdapter, so the book id
                // matches the tapped cell.
                BookDetailActivity3.startActivity(mContext, String.valueOf(topList.get(i).getBook_id()), "");
            }
        });

        bottomAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pairing for the bottom grid: i indexes bottomList as shown by
                // bottomAdapter.
                BookDetailActivity3.startActivity(mContext, String.valueOf(bottomList.get(i).getBook_id()), "");
            }
        });
    }
}
