package com.book.reader.view;

import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Login-choice popup; its listener receives the chosen login type (e.g. "WEIXIN").
 */
public class LoginPopupWindow2 extends PopupWindow {

    public interface LoginTypeListener {
        void onLogin(ImageView imageView, String loginType);
    }
}
