package com.book.reader.ui.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseFragment;
import com.book.reader.base.Constant;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.adapter.ClassifySecondListViewAdapter;
import com.book.reader.ui.contract.ClassifySecondContract;
import com.book.reader.ui.presenter.ClassifySecondPresenter;
import com.book.reader.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ClassifySecondFragment extends BaseFragment implements ClassifySecondContract.View {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_nobook)
    LinearLayout ll_nobook;
    @Bind(R.id.ll_nobook_content)
    LinearLayout ll_nobook_content;
    ClassifySecondListViewAdapter classifySecondListViewAdapter;
    /**
     * Rows on screen and the same list the adapter was built with; pages are only ever appended to
     * it in this class.
     */
    public List<ClassifySecondbean.DataBean> dataBeens = new ArrayList<>();

    boolean isloadmore = false;
    /**
     * 1-based page number placed in the URL; load-more raises it, and showError lowers it again
     * when it is above 1.
     */
    int page = 1;
    Map<String, String> stringMap = new HashMap<>();
    String todo = "";
    String Url = "";
    String status = "";
    String type_id = "";
    String type = "";
    String data_type = ""; //1:男,2:女
    String popular = "";
    String num = "";
    @Inject
    ClassifySecondPresenter mPresenter;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classifysecond;
    }


    @Override
    public void attachView() {
        mPresenter.attachView(this);
    }


    @Override
    public void getImmersionBar() {

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ClassifySecondFragment.class.getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ClassifySecondFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void initDatas() {
        // Needs a non-null arguments Bundle; any missing key falls back to an empty string.
        todo = getArguments().getString("todo", "");


        if ("classify".equals(todo)) {
            status = getArguments().getString("status", "");
            type_id = getArguments().getString("type_id", "");
        } else if ("footprint".equals(todo)) {
            // The footprint mode keeps an empty Url, and getData never builds one for it.
            Url = "";
        } else if ("booksForRankings".equals(todo)) {
            data_type = getArguments().getString("data_type", "");
            popular = getArguments().getString("popular", "");
            type = getArguments().getString("type", "");
        }

    }

    @Override
    public void configViews() {
        classifySecondListViewAdapter = new ClassifySecondListViewAdapter(dataBeens, getActivity(), R.layout.adapter_classifysecond_listview);
        listview.setAdapter(classifySecondListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into dataBeens, the list the adapter draws its rows
                // from.
                BookDetailActivity3.startActivity(mContext, dataBeens.get(position).getBook_id(), "");
            }
        });
        // Pull-to-refresh is off; onRefresh below only closes the refresh after 2 seconds and
        // loads nothing.
        refreshLayout.setEnableRefresh(false);
        if ("footprint".equals(todo)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();

                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number goes up before the request is sent; if it fails, showError
                // lowers it so the next load-more asks for the same page again. The delayed
                // finishLoadMore also closes the spinner on failure, since showError does not
                // close it.
                page++;
                getData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        // ll_nobook starts out visible, and changeNodataView hides it once any rows are held.
        visible(ll_nobook);
        // Inside a ViewPager but not yet visible, the first load runs without the dialog;
        // otherwise the dialog stays up until changeNodataView dismisses it.
        if (isViewPage && !hasStarted) {

        } else {
            showDialog();
        }


        getData();


    }

    @OnClick({R.id.ll_nobook})
    public void click(View v) {
        // Tapping the empty-state view closes the hosting activity.
        if (v.getId() == R.id.ll_nobook) {
            getActivity().finish();
        }
    }

    @Override
    public void showError() {
        // Passing null makes a failure look like an empty response: page 1 shows the empty views,
        // and a later page shows the no-more-data toast, since page is lowered only afterwards.
        changeNodataView(null);
        // A failed later page is asked for again by the next load-more.
        if (page > 1) {
            page--;
        }
    }

    /**
     * True while the fragment is shown, as reported by setUserVisibleHint or onHiddenChanged.
     */
    private boolean hasStarted = false;
    private boolean isViewPage = false;   // set once setUserVisibleHint has been called (hosted in a ViewPager)

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {  //fragment显示时调用
        super.setUserVisibleHint(isVisibleToUser);
        // Any call, true or false, marks the fragment as hosted in a ViewPager for the dialog and
        // toast checks.
        isViewPage = true;
        if (isVisibleToUser) {
            if (!hasStarted) {
                hasStarted = true;  //当前fragment可见
            }
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("--", "--onHiddenChanged " + hidden);
        // Being unhidden counts as visible, in the same way as setUserVisibleHint(true).
        if (!hidden) {
            hasStarted = true;
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    public void getData() {
        stringMap.clear();
        if ("classify".equals(todo)) {
            // For example, type_id "3", status "1" and page 2 give Book_Classify_List +
            // "type_id_3/1/2.txt".
            Url = Constant.Book_Classify_List + "type_id_" + type_id + "/" + status + "/" + page + ".txt";
        } else if ("booksForRankings".equals(todo)) {
            // For example, data_type "1", popular "2", type "3" and page 1 give Book_Rank +
            // "sex_1/second_2/topped_3/1.txt".
            Url = Constant.Book_Rank + "sex_" + data_type + "/second_" + popular + "/topped_" + type + "/" + page + ".txt";
        }

        mPresenter.getClassifySecond(Url, new HashMap<>());
    }


    @Override
    public void showClassifySecond(ClassifySecondbean classifySecondbean) {
        // getData() must not be null, since its size is read; an empty first page shows
        // ll_nobook_content, while an empty later page leaves the rows already shown untouched.
        if (page == 1 && classifySecondbean.getData().size() == 0) {
            visible(ll_nobook_content);
        }
        if (classifySecondbean.getData().size() != 0) {
            dataBeens.addAll(classifySecondbean.getData());
        }

        // Closes the load-more spinner as soon as a response arrives, ahead of the 2-second
        // fallback.
        refreshLayout.finishLoadMore();
        classifySecondListViewAdapter.notifyDataSetChanged();
        changeNodataView(classifySecondbean);
    }

    /**
     * Called after every response or failure. It dismisses the dialog and shows ll_nobook only
     * while no rows are held at all. For an empty or missing page 1 it shows ll_nobook_content and
     * the no-data toast; inside a ViewPager, that toast appears only while the fragment is
     * visible. An empty later page gets the no-more-data toast instead.
     */
    public void changeNodataView(ClassifySecondbean classifySecondbean) {
        dismissDialog();
        if (dataBeens.size() == 0) {

            visible(ll_nobook);
        } else {

            gone(ll_nobook);
        }

        if (page == 1 && (classifySecondbean == null || classifySecondbean.getData() == null || classifySecondbean.getData().size() == 0)) {
            visible(ll_nobook_content);
            if (!isViewPage) {
                ToastUtils.showSingleToast("暂无数据");
            } else if (isViewPage && hasStarted) {
                ToastUtils.showSingleToast("暂无数据");
            }
        } else if (page != 1 && (classifySecondbean == null || classifySecondbean.getData() == null || classifySecondbean.getData().size() == 0)) {
            ToastUtils.showSingleToast("没有更多数据");

        }
    }

    @Override
    public void complete() {

    }

}
