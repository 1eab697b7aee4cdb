/*
 * Shows a chat-style message thread between the user and customer service, and sends new messages
 * from a text box. On start it attaches itself to the injected presenter, loads the latest page of
 * history, and schedules a task that reloads it every ten seconds while the run flag stays true.
 * The presenter reports back through the View callbacks. History is reversed so the oldest item
 * comes first, older pages are prepended, and newer items are appended. After each change a
 * delayed scroll keeps the newest item in view. The fields firstTime and endTime hold the create
 * times of the oldest and newest items shown, and they serve as the time cursors for later
 * requests. A successful send is followed by a sixty-second block on further sends, kept in shared
 * preferences so it lasts across screen restarts.
 */
package com.book.reader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.bean.FeedbackBean;
import com.book.reader.bean.SendfeedbackSuccessBean;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.adapter.FeedbackAdapter;
import com.book.reader.ui.contract.FeedbackContract;
import com.book.reader.ui.presenter.FeedbackPresenter;
import com.book.reader.utils.AppSgin;
import com.book.reader.utils.IMEUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class CustomerServiceActivity2 extends BaseActivity implements FeedbackContract.View{



    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.rv_history)
    RecyclerView rvHistory;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_new_message)
    LinearLayout ll_new_message;
    FeedbackAdapter feedbackAdapter;
    /**
     * One-based page index. getDate(true) resets it to 1, getDate(false) increments it, and an
     * empty older page decrements it again.
     */
    int page = 1;
    /**
     * Create time of the oldest item currently shown. getDate(false) sends it as the cursor for
     * fetching older messages.
     */
    String firstTime = "";
    /**
     * Create time of the newest item known. It starts empty, and onLoadMore resets it to empty.
     */
    String endTime = "";

    @Inject
    FeedbackPresenter mPresenter;

    /**
     * While true, the polling task re-posts itself. getDate(false) clears it, and getDate(true)
     * sets it again.
     */
    boolean run = true;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Counts consecutive empty results in showFeedbackNewList. When it reaches 20 the service
     * dialog opens. Any non-empty result, a successful send or a load-more resets it to 0.
     */
    int runNum = 0;
    private  final Handler handler = new Handler();
    /**
     * Each tick reloads the first history page. If run is false at a tick, the task is not
     * re-posted, and nothing in this class posts it again.
     */
    private  final Runnable task = new Runnable() {
        public void run() {


            if (run) {
                getDate(true);
                handler.postDelayed(this,10*1000);//设置延迟时间，此处是10秒
            }

        }
    };


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void configViews() {
        LogUtils.i("lgh_sgin", AppSgin.getSha1(this));
        // The presenter must be attached before any getDate or getNewDate call, because the
        // results come back through this view.
        mPresenter.attachView(this);
        setEditText();
        feedbackAdapter = new FeedbackAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(feedbackAdapter);

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selected state of the submit button shows whether the text box holds any
                // text.
                tv_submit.setSelected(et_title.getText().toString().length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When the list's bottom edge moves up, for example because the window got shorter, the
        // view scrolls back to the last item. The 100 ms delay lets the new layout settle first.
        rvHistory.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (bottom < oldBottom) {
                    rvHistory.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvHistory.scrollToPosition(feedbackAdapter.getAllData().size() - 1);
                        }
                    }, 100);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // A load-more reloads the first page with the current time and clears runNum and
                // endTime.
                getDate(true);
                runNum = 0;
                endTime = "";
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getNewDate();
            }
        });

        // Loads the first page right away. The first timed reload follows ten seconds later.
        getDate(true);
        runNum = 0;
        handler.postDelayed(task, 10*1000);
    }

    private void setEditText() {
        //表情过滤
        InputFilter filter_emoji = new InputFilter() {
            public Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            // Each inserted chunk is checked with find(), so a single matching character drops the
            // whole chunk: returning "" inserts nothing, while returning null keeps the text as
            // typed.
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // The filters run in array order. The match check comes first, then LengthFilter caps the
        // box at 70 characters.
        et_title.setFilters(new
                InputFilter[]{
                filter_emoji,
                new InputFilter.LengthFilter(70)
        });
    }

    /**
     * Requests messages newer than endTime, at most 30 per page. showFeedbackNewList moves endTime
     * to the newest item it receives, so repeated calls ask only for later messages.
     */
    private void getNewDate() {
        Map<String, String> param = new HashMap<>();
        param.put("time", endTime);
        param.put("userid", UserUtils.getUserId());
        param.put("pageindex", String.valueOf(page));
        param.put("pagesize", "30");
        mPresenter.feedbackNewList("api/message/getmessage", param);
    }

    /**
     * refresh=true asks for page 1 up to the current time and keeps polling on. refresh=false asks
     * for the next older page before firstTime and switches polling off. The flag is passed on to
     * the presenter.
     */
    private void getDate(boolean refresh) {
        Map<String, String> param = new HashMap<>();
        if (refresh) {
            page = 1;
            run = true;
            param.put("time", TimeStampUtils.getString(String.valueOf(System.currentTimeMillis())));
        } else {
            page++;
            run = false;
            param.put("time", firstTime);
        }
        param.put("userid", UserUtils.getUserId());
        param.put("pageindex", String.valueOf(page));
        param.put("pagesize", "30");
        mPresenter.feedbackHistoryList("api/message/gethistorymessage", param,refresh);
    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    private void submit() {
        // The stored value is the time when the block ends, and it defaults to 0, so the first
        // send is never blocked. For example, a send that succeeds at time T blocks further sends
        // until T+60000 ms.
        if (System.currentTimeMillis() < SharedPreferencesUtil.getInstance().getLong("sendfeedbackSuccess", 0)) {
            ToastUtils.showLongToast("频繁操作，请稍后");
            return;
        }
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            ToastUtils.showLongToast("内容不能为空！！");
            return;
        }
        // The text is kept in title, and the box is cleared only after sendfeedbackSuccess runs.
        title = et_title.getText().toString();
        Map<String, String> param = new HashMap<>();
        param.put("userid", UserUtils.getUserId());
        param.put("content", title);
        mPresenter.sendfeedback("api/message/replymessage", param);
    }

    @Override
    public void complete() {

    }

    String title = "";

    @Override
    public void showFeedbackHistoryList(FeedbackBean bean) {

        // Both loading indicators are stopped whatever the result code, so a spinner never stays
        // up.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        LogUtils.i("showFeedbackHistoryList", "data  = " + bean.getData().size());
        if (bean.getCode() == 1) {
            if (bean.getData().size() != 0) {
                List<FeedbackBean.DataBean> data = bean.getData();
                feedbackAdapter.setTime(0);
                // Reversing puts the oldest item at index 0. That item's create time becomes
                // firstTime, and the last index is the newest item, which the delayed scroll
                // brings into view.
                Collections.reverse(data);
                feedbackAdapter.refresh(data);
                firstTime = data.get(0).getCreate_time();
                rvHistory.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvHistory.scrollToPosition(feedbackAdapter.getAllData().size() - 1);
                    }
                }, 100);
            }


        }

    }

    @Override
    public void showFeedbackNewList(FeedbackBean bean) {
        refreshLayout.finishLoadMore();
        Constant.messageNum = 0;
        LogUtils.i("showFeedbackNewList", "data  = " + bean.getData().size());
        if (bean.getCode() == 1) {
            // Only an empty reply counts toward the dialog. The count must reach exactly 20, and a
            // reply with data resets it.
            if (bean.getData().size() == 0) {
                runNum++;
                if (runNum == 20) { //200秒后
                    showServiceDialog();
                }
            } else {
                runNum = 0;
                List<FeedbackBean.DataBean> data = bean.getData();
                feedbackAdapter.loadNewer(data);
                // The reply's last element is taken as the newest, and it moves the endTime cursor
                // forward for the next getNewDate call.
                endTime = data.get(data.size() - 1).getCreate_time();
                rvHistory.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvHistory.scrollToPosition(feedbackAdapter.getAllData().size() - 1);
                    }
                }, 100);

            }

        }

    }

    Dialog dialog;
    private void showServiceDialog() {
         dialog = new Dialog(this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_service);
        // Choosing to continue dismisses the dialog, resets the empty-reply count and reloads the
        // first page. The other button closes the whole screen.
        dialog.findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                runNum = 0;
                getDate(true);
            }
        });
        dialog.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showError() {

    }

    @Override
    public void moreFeedbackHistoryList(FeedbackBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean.getCode() == 1) {
            if (bean.getData().size() == 0) {
                // The page count from getDate(false) is rolled back, so the next request asks for
                // the same page again.
                page--;
            } else {
                // num is taken before the items are inserted. The posted scroll runs 100 ms later,
                // after loadOlder, and puts index num at the top with offset 0.
                int num = bean.getData().size();
                rvHistory.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvHistory.scrollToPosition(num);
                        ((LinearLayoutManager) rvHistory.getLayoutManager()).scrollToPositionWithOffset(num, 0);
                    }
                }, 100);
                List<FeedbackBean.DataBean> data = bean.getData();
                // Reversed to oldest-first to match the order of the list before it is inserted
                // ahead of the current items.
                Collections.reverse(data);
                feedbackAdapter.loadOlder(data);
            }
        }
    }

    @Override
    public void sendfeedbackSuccess(SendfeedbackSuccessBean bean) {
        et_title.setText("");
        // Starts the sixty-second send block that submit checks.
        SharedPreferencesUtil.getInstance().putLong("sendfeedbackSuccess", System.currentTimeMillis() + 60 * 1000);
        // The sent message becomes the newest known item, so the next new-message request starts
        // after it instead of returning it again.
        endTime = bean.getData().getCreate_time();
        runNum = 0;

        List<FeedbackBean.DataBean> list = new ArrayList<>();
        list.add(bean.getData());
        feedbackAdapter.loadNewer(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop polling once the screen is gone
        handler.removeCallbacks(task);
        IMEUtils.hideSoftInput(this);
        // If injection never ran, mPresenter is still null and there is nothing to detach.
        if (mPresenter != null) {
            mPresenter.detachView();
        }

    }
}
