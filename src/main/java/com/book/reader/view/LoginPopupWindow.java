package com.book.reader.view;

import android.widget.PopupWindow;

/**
 * Login popup of the main screen (held by MainActivity2, not shown there).
 */
public class LoginPopupWindow extends PopupWindow {
}
