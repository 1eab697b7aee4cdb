/*
 * Lists the books the user has viewed, read from a local cache, and lets the user open a book or
 * wipe the whole history. initDatas copies each cached footprint record into the bean type that
 * the list adapter expects. configViews hands that same list object to the adapter and turns off
 * pull-to-refresh and load-more, because nothing is fetched from the network. Clearing removes the
 * cached records, empties the shared list and notifies the adapter, so the list shows nothing.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.component.AppComponent;
import com.book.reader.db.FootPrintBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.adapter.ClassifySecondListViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FootPrintActivity extends BaseActivity{


    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.listview)
    ListView listview;


    ClassifySecondListViewAdapter classifySecondListViewAdapter;
    /**
     * The adapter is built over this list object itself, so clearing the list and calling
     * notifyDataSetChanged updates what is shown.
     */
    List<ClassifySecondbean.DataBean>  dataBeens = new ArrayList<>();
    @Bind(R.id.ll_nobook)
    LinearLayout ll_nobook;
    @Bind(R.id.ll_nobook_content)
    LinearLayout ll_nobook_content;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FootPrintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        List<FootPrintBean> footPrintList = CacheManager.getInstance().getFootPrintList();
        // Copies field by field in cache order, so the list order follows the order that
        // getFootPrintList returns. An empty cache leaves the list empty.
        for (int i = 0; i < footPrintList.size(); i++) {
            FootPrintBean footPrintBean = footPrintList.get(i);
            ClassifySecondbean.DataBean dataBean = new ClassifySecondbean.DataBean();
            dataBean.setBook_id(footPrintBean.getBook_id());
            dataBean.setBook_title(footPrintBean.getBook_title());
            dataBean.setBook_img(footPrintBean.getBook_img());
            dataBean.setType_id(footPrintBean.getType_id());
            dataBean.setBook_author(footPrintBean.getBook_author());
            dataBean.setBook_desc(footPrintBean.getBook_desc());
            dataBean.setBook_status(footPrintBean.getBook_status());
            dataBean.setBook_type(footPrintBean.getBook_type());
            dataBean.setUpdate_time(footPrintBean.getUpdate_time());
            dataBean.setBook_score(footPrintBean.getBook_score());
            dataBean.setBook_retained(footPrintBean.getBook_retained());
            dataBeens.add(dataBean);
        }
    }

    @Override
    public void configViews() {
        tv_title.setText("我的足迹");

        Bundle bundle = new Bundle();
        bundle.putString("todo", "footprint");
        classifySecondListViewAdapter = new ClassifySecondListViewAdapter(dataBeens, this, R.layout.adapter_classifysecond_listview);
        listview.setAdapter(classifySecondListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's position indexes dataBeens directly, which works because the adapter
                // is built over that same list.
                BookDetailActivity3.startActivity(mContext, dataBeens.get(position).getBook_id(), "");
            }
        });
        // Both pull gestures are turned off, because the data comes only from the local cache.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        visible(ll_nobook);
    }


    @OnClick({R.id.ll_back,R.id.ll_clear})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_clear :
                // Clearing needs a confirmation first. Cancel only closes the dialog and leaves
                // the cache and list as they were.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要清空所有浏览记录吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The cached records are removed before the list is cleared, so
                                // both the display and the stored history end up empty.
                                CacheManager.getInstance().removeAllFootPrint();
                                dataBeens.clear();
                                ClassifySecondbean classifySecondbean = new ClassifySecondbean();
                                classifySecondbean.setData(dataBeens);
                                classifySecondListViewAdapter.notifyDataSetChanged();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }
}
