/*
 * Shows a feedback conversation in an EasyLVAdapter list as chat rows. Messages sent under the
 * logged-in user's id fill the "my" block with the user's nickname; others fill the service block.
 * A time header appears on a row when its create time is more than ten minutes past the previous
 * header, which showsTime derives by rescanning the list from the start.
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
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter2 extends EasyLVAdapter<FeedbackBean.DataBean> {

    long time = 0;
    ArrayList<FeedbackBean.DataBean> list ;
    Context context;
    public FeedbackAdapter2(Context context,List<FeedbackBean.DataBean> list) {
        super(context, list,R.layout.layout_item_history2);
        // The cast requires the caller to pass an ArrayList; showsTime reads this same reference,
        // so headers follow whatever that list holds.
        this.list = (ArrayList)list;
        this.context = context;
    }

    /**
     * Stores the last header threshold; each row's header is worked out from the list order.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, FeedbackBean.DataBean item) {
        TextView tv_item_time = (TextView)holder.getView(R.id.tv_item_time);
        // The header and both blocks are hidden before the needed parts are shown, so nothing from
        // another item's bind stays visible.
        tv_item_time.setVisibility(View.GONE);


            //隐藏匹配
        if (showsTime(position)){
            tv_item_time.setVisibility(View.VISIBLE);
            tv_item_time.setText(item.getCreate_time());
            time = item.getCreate_time_int()*1000L+600000L;
        }

        LinearLayout ll_service =(LinearLayout) holder.getView(R.id.ll_item_service);
        LinearLayout ll_my = (LinearLayout) holder.getView(R.id.ll_item_my);
        ll_my.setVisibility(View.GONE);
        ll_service.setVisibility(View.GONE);


        String nickName = "123:";
        // With no stored id, 2 is the id to match and 123: is the name; a stored id that is not
        // numeric makes parseInt throw.
        int userID = 2;
        if (!TextUtils.isEmpty(UserUtils.getUserId())){
            userID  = Integer.parseInt(UserUtils.getUserId());
            nickName = UserUtils.getUserInfo().getData().getNickname()+":";
        }
        if (item.getSend_user_id() == userID){
            //隐藏服务人员条目，
            ll_my.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_item_person_head_my);

            holder.setText(R.id.tv_item_service_name_my,nickName);
            holder.setText(R.id.tv_item_my_context, item.getContent());

        }else {
            ll_service.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_item_person_head);
            holder.setText(R.id.tv_item_service_name,"客服123：");
            holder.setText(R.id.tv_item_service_context,  item.getContent());
        }
    }

    /**
     * A row starts a header if it is first or its ms time exceeds the previous header's ms time
     * plus 600000. Seconds 100, 650 and 701 give headers at 100 and 701: 650000 is under 700000,
     * and 701000 is above it.
     */
    private boolean showsTime(int position) {
        long threshold = 0;
        boolean show = false;
        for (int i = 0; i <= position; i++) {
            long t = list.get(i).getCreate_time_int() * 1000L;
            show = threshold == 0 || threshold < t || i == 0;
            if (show) threshold = t + 600000L;
        }
        return show;
    }
}
