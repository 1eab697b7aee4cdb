/*
 * Shows a feedback conversation in a recycler list as chat rows. Messages whose sender id matches
 * the logged-in user fill the "my" block; all others fill the service block labelled 客服. A row
 * shows its create time as a header when it falls more than ten minutes after the previous header,
 * which showsTime works out from the start of the list on each bind.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.bean.FeedbackBean;
import com.book.reader.utils.UserUtils;

public class FeedbackAdapter extends BaseRecyclerAdapter<FeedbackBean.DataBean> {

    Context context;
    public FeedbackAdapter(Context context) {
        super(R.layout.layout_item_history2);
        this.context = context;
    }

    long time =0;
    /**
     * Stores the last header threshold; each row's header is worked out from the list order.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, FeedbackBean.DataBean model, int position) {

        TextView tv_item_time  = holder.itemView.findViewById(R.id.tv_item_time);;
        // The header and both message blocks are hidden first and only the needed ones are shown,
        // so nothing set for an earlier item stays visible.
        tv_item_time.setVisibility(View.GONE);

        //隐藏匹配
        if (showsTime(position)){
            tv_item_time.setVisibility(View.VISIBLE);
            tv_item_time.setText(model.getCreate_time());
            time = model.getCreate_time_int()*1000L+600000L;
        }

        LinearLayout ll_service =holder.itemView.findViewById(R.id.ll_item_service);
        LinearLayout ll_my = holder.itemView.findViewById(R.id.ll_item_my);
        ll_my.setVisibility(View.GONE);
        ll_service.setVisibility(View.GONE);

        String nickName = "用户:";
        // With no stored user id, 2 is compared against sender ids and the name stays 用户:. A
        // stored id that is not numeric makes parseInt throw.
        int userID = 2;
        if (!TextUtils.isEmpty(UserUtils.getUserId())){
            userID  = Integer.parseInt(UserUtils.getUserId());
            nickName = UserUtils.getUserInfo().getData().getNickname()+":";
        }
        if (model.getSend_user_id() == userID){
            //隐藏服务人员条目，
            ll_my.setVisibility(View.VISIBLE);
            ImageView imageView = holder.itemView.findViewById(R.id.iv_item_person_head_my);
            holder.text(R.id.tv_item_service_name_my,nickName);
            holder.text(R.id.tv_item_my_context,model.getContent());

        }else {
            ll_service.setVisibility(View.VISIBLE);
            ImageView imageView = holder.itemView.findViewById(R.id.iv_item_person_head);
            holder.text(R.id.tv_item_service_name,"客服：");
            holder.text(R.id.tv_item_service_context,model.getContent());
        }
    }

    /**
     * Replays header choices from index 0 to position: a row opens a header when it is first, or
     * when its time in ms passes the last header's time plus 600000, which is ten minutes. Seconds
     * 0, 300 and 700 give headers at 0 and 700, since 300000 is within 600000. Work grows with
     * position because each call rescans.
     */
    private boolean showsTime(int position) {
        long threshold = 0;
        boolean show = false;
        for (int i = 0; i <= position; i++) {
            long t = getAllData().get(i).getCreate_time_int() * 1000L;
            show = threshold == 0 || threshold < t || i == 0;
            if (show) threshold = t + 600000L;
        }
        return show;
    }
}
