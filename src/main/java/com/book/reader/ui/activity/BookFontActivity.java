/*
 * Lets the user pick a reading font and previews it on three sample lines. configViews attaches
 * the presenter, hooks the adapter to beanList and requests the font list. showFontList puts a
 * built-in default entry in front of the server entries, and checkState labels each entry as
 * using, loaded or empty by comparing it with the saved font and with files on disk. Tapping an
 * empty entry asks the presenter to download it; tapping a loaded one makes it current, saves it
 * in SettingManager and sets RESULT_OK for the caller.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.adapter.BookFontAdapter;
import com.book.reader.ui.contract.BookFontContract;
import com.book.reader.ui.presenter.BookFontPresenter;
import com.book.reader.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

//阅读字体
public class BookFontActivity extends BaseActivity implements BookFontContract.View {

    @Inject
    BookFontPresenter mPresenter;

    @OnClick({R.id.ll_back})
    public void onclick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }


    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_example1)
    TextView tv_example1;
    @Bind(R.id.tv_example2)
    TextView tv_example2;
    @Bind(R.id.tv_example3)
    TextView tv_example3;
    @Bind(R.id.list)
    ListView list;

    /**
     * The adapter reads this same list, so every state change below must be followed by
     * adapter.notifyDataSetChanged() to become visible.
     */
    List<BookFontList.DataBean> beanList = new ArrayList<>();
    BookFontAdapter adapter;
    /**
     * Holds the URL of the font in use. For the built-in entry this is its placeholder URL, which
     * is how checkState recognises the default font as in use.
     */
    String typeface = "";

    @Override
    public void initToolBar() {

    }

    /**
     * context must be an Activity because of the cast. Request code 24 lets the caller receive the
     * RESULT_OK set when a font is chosen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BookFontActivity.class);
        ((Activity) context).startActivityForResult(intent, 24);
    }

    /**
     * Each entry acts as a small state machine. A tap on an empty entry requests the download and
     * shows it as downloading. A tap on a loaded entry with a URL makes it the only using entry.
     * Taps on downloading or using entries change nothing but still refresh the list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (beanList.get(position).getState().equals("empty")) {
                mPresenter.downloadTypeFace(beanList.get(position).getUrl());
                beanList.get(position).setState("downloading");
            } else if (beanList.get(position).getState().equals("loaded")) {
                if (!TextUtils.isEmpty(beanList.get(position).getUrl())) {
                    // Demotes the previous choice first, so at most one entry ends up marked
                    // using.
                    for (int i = 0; i < beanList.size(); i++) {
                        if ("using".equals(beanList.get(i).getState())) {
                            beanList.get(i).setState("loaded");
                        }
                    }
                    beanList.get(position).setState("using");
                    typeface = beanList.get(position).getUrl();
                    SettingManager.getInstance().saveTypeFace(beanList.get(position).getUrl());
                    changeSampleTypeFace(beanList.get(position));
                    setResult(RESULT_OK);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void initDatas() {
        tv_title.setText("阅读字体");
        // typeface must hold the saved value before checkState runs; otherwise no entry is marked
        // using.
        typeface = SettingManager.getInstance().getTypeFace();
    }

    @Override
    public void complete() {

    }

    /**
     * Sends an empty parameter map. The returned list is handled by showFontList, the contract
     * callback below.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        mPresenter.getFontList(Constant.Font_List, map);
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
        adapter = new BookFontAdapter(this, beanList);
        adapter.setOnItemClickListener(itemClickListener);
        list.setAdapter(adapter);
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookfont;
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

    @Override
    public void showFontList(BookFontList beans) {
        // A null or empty reply leaves the list untouched, so not even the default entry is shown.
        if (beans == null || beans.getData() == null || beans.getData().size() <= 0) {
            return;
        }
        // the built-in font always comes first
        BookFontList.DataBean moRFont = new BookFontList.DataBean();
        moRFont.setFontname("默认字体");
        moRFont.setUrl("default_typeface_url");
        beanList.add(moRFont);
        // Entries without an image are skipped. The rest are appended after the default entry in
        // server order.
        for (int i = 0; i < beans.getData().size(); i++) {
            if (!TextUtils.isEmpty(beans.getData().get(i).getImg())) {
                beanList.add(beans.getData().get(i));
            }
        }
        checkState();
        adapter.notifyDataSetChanged();
        // Applies the saved font to the samples once states are known. With no using entry, the
        // samples keep their current typeface.
        for (int i = 0; i < beanList.size(); i++) {
            if ("using".equals(beanList.get(i).getState())) {
                changeSampleTypeFace(beanList.get(i));
            }
        }
    }

    /**
     * Re-derives every state from disk, so an entry whose file now exists moves from downloading
     * or empty to loaded.
     */
    @Override
    public void showTypeFace() {
        checkState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Each entry is checked in priority order. Matching the saved URL wins (using); next, a
     * typeface file of more than one byte or the built-in name gives loaded; anything else is
     * empty. Example: if the saved URL equals entry B's URL, B is marked using even if its file is
     * missing. Entry C with a 0-byte file becomes empty, which also overwrites a downloading
     * state.
     */
    public void checkState() {
        for (int i = 0; i < beanList.size(); i++) {
            if (typeface.equals(beanList.get(i).getUrl())) {
                beanList.get(i).setState("using");
            } else if ((beanList.get(i).getUrl() != null && FileUtils.getTypeFaceFile(beanList.get(i).getUrl()).length() > 1) || "默认字体".equals(beanList.get(i).getFontname())) {
                beanList.get(i).setState("loaded");
            } else {
                beanList.get(i).setState("empty");
            }
        }
    }

    /**
     * The built-in entry is matched by name and uses Typeface.DEFAULT. Any other entry loads its
     * downloaded file, and an entry with an empty URL leaves the samples unchanged.
     */
    public void changeSampleTypeFace(BookFontList.DataBean dataBean) {
        if ("默认字体".equals(dataBean.getFontname())) {
            tv_example1.setTypeface(Typeface.DEFAULT);
            tv_example2.setTypeface(Typeface.DEFAULT);
            tv_example3.setTypeface(Typeface.DEFAULT);
        } else {
            if (TextUtils.isEmpty(dataBean.getUrl())) {
                return;
            }
            Typeface type = Typeface.createFromFile(FileUtils.getTypeFaceFile(dataBean.getUrl()));
            tv_example1.setTypeface(type);
            tv_example2.setTypeface(type);
            tv_example3.setTypeface(type);
        }
    }
}
