/*
 * Empty MVP contract: the view and presenter add nothing to the base contract types.
 */
package com.book.reader.ui.contract;

import com.book.reader.base.BaseContract;

public interface BookSourceListContract2 {

  interface View extends BaseContract.BaseView {

  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {

  }
}
