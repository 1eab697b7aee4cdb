/*
 * MVP contract for user feedback. The presenter sends feedback and requests the new and history
 * lists by URL and parameter map, with a load-more flag for history. The view has separate
 * callbacks for a first history list and for further history entries.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;
import com.book.reader.bean.FeedbackBean;
import com.book.reader.bean.SendfeedbackSuccessBean;

import java.util.Map;

public interface FeedbackContract {
    interface View extends BaseContract.BaseView{
        void sendfeedbackSuccess(SendfeedbackSuccessBean sendfeedbackSuccessBean);

        void showFeedbackNewList(FeedbackBean feedbackBean);

        void showFeedbackHistoryList(FeedbackBean feedbackBean);

        void moreFeedbackHistoryList(FeedbackBean feedbackBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{

        void sendfeedback(String url, final Map<String, String> map);

        void feedbackNewList(String url, Map<String, String> map);

        void feedbackHistoryList(String url, final Map<String, String> map,boolean isloadmore);
    }
}
