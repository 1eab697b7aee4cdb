package com.book.reader.manager;

import android.text.TextUtils;

import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;

/**
 * Reader and app settings, kept in the app preferences (SharedPreferencesUtil).
 */
public class SettingManager {

    private static SettingManager manager;

    public static synchronized SettingManager getInstance() {
        if (manager == null) {
            manager = new SettingManager();
        }
        return manager;
    }

    private SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * Where a book was left: chapter, begin and end offsets of the page, page number.
     */
    public void saveReadProgress(String bookId, int currentChapter, int m_mbBufBeginPos, int m_mbBufEndPos, int page) {
        prefs().putInt(bookId + "-chapter", currentChapter);
        prefs().putInt(bookId + "-startPos", m_mbBufBeginPos);
        prefs().putInt(bookId + "-endPos", m_mbBufEndPos);
        prefs().putInt(bookId + "-page", page);
    }

    /**
     * {chapter, beginPos, endPos, page}; a book never read starts at chapter 1, page 1.
     */
    public int[] getReadProgress(String bookId) {
        return new int[]{prefs().getInt(bookId + "-chapter", 1), prefs().getInt(bookId + "-startPos", 0),
                prefs().getInt(bookId + "-endPos", 0), prefs().getInt(bookId + "-page", 1)};
    }

    /**
     * Font size in px; the default is the reader's default step (4 * 1.7 + 12 dp).
     */
    public int getReadFontSize() {
        return prefs().getInt("readFontSize", ScreenUtils.dpToPxInt(4 * 1.7f + 12));
    }

    public void saveFontSize(int fontSizePx) {
        prefs().putInt("readFontSize", fontSizePx);
    }

    /**
     * Line space in tenths of the base spacing.
     */
    public int getLineSpace() {
        return prefs().getInt("readLineSpace", 12);
    }

    public void saveLineSpace(int lineSpace) {
        prefs().putInt("readLineSpace", lineSpace);
    }

    /**
     * Reading brightness, 0..100.
     */
    public int getReadBrightness() {
        return prefs().getInt("readLightness", 50);
    }

    public void saveReadBrightness(int brightness) {
        prefs().putInt("readLightness", brightness);
    }

    public boolean isAutoBrightness() {
        return prefs().getBoolean("autoBrightness", false);
    }

    /**
     * Whether the reader follows the system brightness.
     */
    public boolean getDefaultSystemBrightness() {
        return prefs().getBoolean("defaultSystemBrightness", true);
    }

    public void setDefaultSystemBrightness(boolean isDefault) {
        prefs().putBoolean("defaultSystemBrightness", isDefault);
    }

    public int getReadTheme() {
        return prefs().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        prefs().putInt("readTheme", theme);
    }

    /**
     * 0 landscape, 1 portrait.
     */
    public int getScreenMode() {
        return prefs().getInt("screenMode", 1);
    }

    public void saveScreenMode(int mode) {
        prefs().putInt("screenMode", mode);
    }

    /**
     * Read-aloud voice slot (0..3).
     */
    public int getSpeechPosition() {
        return prefs().getInt("speechPosition", 0);
    }

    public void setSpeechPosition(int position) {
        prefs().putInt("speechPosition", position);
    }

    public int getSpeechSpeed() {
        return prefs().getInt("speechSpeed", 5);
    }

    public void setSpeechSpeed(int speed) {
        prefs().putInt("speechSpeed", speed);
    }

    public boolean getSwitchScreenNext() {
        return prefs().getBoolean("switchScreenNext", false);
    }

    public void saveSwitchScreenNext(boolean enable) {
        prefs().putBoolean("switchScreenNext", enable);
    }

    /**
     * URL of the chosen font; "default_typeface_url" is the built-in font.
     */
    public String getTypeFace() {
        return prefs().getString("typeFace", "default_typeface_url");
    }

    public void saveTypeFace(String url) {
        prefs().putString("typeFace", url);
    }

    /**
     * "male", "female", or "" when the user has not chosen.
     */
    public String getUserChooseSex() {
        return prefs().getString("userChooseSex", "");
    }

    public void saveUserChooseSex(String sex) {
        prefs().putString("userChooseSex", sex);
    }

    public boolean isUserChooseSex() {
        return !TextUtils.isEmpty(getUserChooseSex());
    }

    public boolean isVolumeFlipEnable() {
        return prefs().getBoolean("volumeFlip", false);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        prefs().putBoolean("volumeFlip", enable);
    }
}
