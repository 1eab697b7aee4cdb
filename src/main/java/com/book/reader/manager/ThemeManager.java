package com.book.reader.manager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.book.reader.bean.support.ReadTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader page themes: a background colour each. Themes 5 and 11 are the dark ones; theme 5 sits
 * at position 9 of the picker, where night mode marks it.
 */
public class ThemeManager {

    private static final int[] COLORS = {
            Color.rgb(0xF5, 0xF1, 0xE8), Color.rgb(0xFF, 0xFF, 0xFF), Color.rgb(0xE4, 0xD8, 0xBA),
            Color.rgb(0xCC, 0xE8, 0xCF), Color.rgb(0xDD, 0xE8, 0xF0), Color.rgb(0x1C, 0x1C, 0x1C),
            Color.rgb(0xF6, 0xE3, 0xE6), Color.rgb(0xE6, 0xE6, 0xE6), Color.rgb(0xFA, 0xEB, 0xD7),
            Color.rgb(0xD9, 0xE6, 0xD1), Color.rgb(0xE8, 0xE0, 0xF0), Color.rgb(0x14, 0x20, 0x33)};

    private static final int[] ORDER = {0, 1, 2, 3, 4, 6, 7, 8, 9, 5, 10, 11};

    public static List<ReadTheme> getReaderThemeData() {
        List<ReadTheme> list = new ArrayList<>();
        for (int theme : ORDER) {
            ReadTheme readTheme = new ReadTheme();
            readTheme.theme = theme;
            list.add(readTheme);
        }
        return list;
    }

    public static void setReaderTheme(int theme, View view) {
        view.setBackgroundColor(color(theme));
    }

    /**
     * The page background of the theme, drawn scaled over the page.
     */
    public static Bitmap getThemeDrawable(int theme) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color(theme));
        return bitmap;
    }

    private static int color(int theme) {
        return COLORS[theme >= 0 && theme < COLORS.length ? theme : 0];
    }
}
