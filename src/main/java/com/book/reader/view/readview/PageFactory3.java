/*
 * Lays out and draws one chapter of a book as text pages on an Android Canvas. openBook
 * memory-maps the chapter file read-only. pageDown and pageUp split its bytes into
 * newline-delimited paragraphs, decode them with the detected charset and wrap them with
 * Paint.breakText into at most mPageLineCount lines, and pageDown marks each paragraph's last line
 * with a trailing "@". The byte offsets curBeginPos and curEndPos, the line cache mLines and the
 * page counters are shared by every method: nextPage, prePage and cancelPage move them, and onDraw
 * renders mLines (laying them out first if empty) and saves the reading progress. Page totals come
 * from getPageCount, which runs on a background thread and posts an EventBus string when done.
 */
package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.ReadStringBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Not thread-confined: openBook, onDraw, cancelPage and getPageCount synchronize on this instance,
 * while nextPage, prePage and the setters change the same offsets without holding the lock.
 */
public class PageFactory3 {

    /**
     * Horizontal pixels a wrapped line may occupy; breakText uses it as the width limit.
     */
    private int mVisibleWidth;
    /**
     * Pixels available to body lines. The constructor, setVisibleHeight and setLineSpace each
     * compute it differently, and pageDown calls setVisibleHeight on every layout, so the last
     * layout decides the value.
     */
    private int mVisibleHeight;
    /**
     * Inflated layout that is rendered into llBitmap; onDraw uses its height to move the text
     * below the drawn bitmap.
     */
    private LinearLayout linearLayout;
    private Bitmap llBitmap;


    private Context mContext;
    private Canvas currentCanvas;
    private int mWidth;
    private int mHeight;

    /**
     * Read-only mapping of the current chapter file; every paragraph read goes through it by
     * absolute index.
     */
    private MappedByteBuffer mbBuff;
    /**
     * Byte length of the current chapter file, also set for files too short to map, so pagination
     * loops stop at once for them.
     */
    private int mbBufferLen;
    /**
     * Together with curBeginPos, the half-open byte range [curBeginPos, curEndPos) of the chapter
     * shown on the current page.
     */
    private int curEndPos = 0;//当前页的结束位置
    private int curBeginPos = 0;
    /**
     * Wrapped lines of the current page; a line ending in "@" closes a paragraph. An empty vector
     * tells onDraw to lay out again from curBeginPos.
     */
    private Vector<String> mLines = new Vector<>();
    private int mFontSize;
    private int mNumFontSize;
    private Paint mPaint;
    private Paint mTitlePaint;
    private int marginWidth;

    private int mLineSpace;

    private String bookId;
    private Bitmap batteryBitmap;
    private Bitmap feedBackBitmap;
    private Bitmap readErrorBitmap;
    private int marginHeight;
    private Rect rectF;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Recomputed inside the layout loops, shrinking as each paragraph uses up one extra line space
     * of height.
     */
    private int mPageLineCount;//每页能容纳下的行数

    private int timeLen = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    private int percentLen = 0;
    private ProgressBar batteryView;
    private int battery = 40;
    private String time;
    private String chaptersTitle = "";
    private int chapterSize = 0;
    /**
     * 1-based page number within the chapter; currentPageCount is the chapter total as last
     * counted.
     */
    private int currentPage = 1;
    private int currentPageCount = 0;
    private String charset = "UTF-8";
    /**
     * 1-based chapter index, clamped by openBook to at most chaptersCount, with 0 mapped to 1.
     */
    private int currentChapter;

    /**
     * nextPage, prePage and cancelPage set one of these three flags only around their openBook
     * call; openBook reads them to decide whether a page recount thread starts and which event
     * suffix it posts.
     */
    private boolean isPrePage = false;
    private boolean isNextPage = false;
    private boolean isCancelPage = false;
    private Rect retryBtnRect = new Rect();

    private Bitmap mBookPageBg;
    private int chaptersCount;
    /**
     * Snapshot of chapter, offsets and page numbers taken by nextPage and prePage before they
     * move, restored by cancelPage.
     */
    private int tempPageCount;
    private int tempPage;
    private int tempEndPos;
    private int tempBeginPos;
    private int tempChapter;

    /**
     * When true, onDraw skips the banner bitmap and lets spoken lines get a tinted highlight.
     */
    boolean mIsSpeech = false;

    public void setSpeech(boolean isSpeech) {
        this.mIsSpeech = isSpeech;
    }

    /**
     * Sizes are in pixels. The line space is the font size divided by 5 times the multiplier, so
     * font 50 with multiplier 1.0 gives 10 px.
     */
    public PageFactory3(Context context, int w, int h, int textFont, float lineSpaceMulti, String bookId,
                        int chapterSize, String chaapterTitle) {
        mContext = context;
        mWidth = w;
        mHeight = h;
        mFontSize = textFont;
        mLineSpace = (int) (mFontSize / 5f * lineSpaceMulti);
        mNumFontSize = ScreenUtils.dpToPxInt(13);
        marginWidth = ScreenUtils.dpToPxInt(15);
        marginHeight = ScreenUtils.dpToPxInt(15);
        // Example at 3 px per dp with height 1920, font 50 and space 10: 1920 - 90 - 117 - 30 -
        // 240 = 1443, so 1443 / 60 gives 24 lines per page.
        mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 3 - mLineSpace * 3 - ScreenUtils.dpToPxInt(80);
        mVisibleWidth = mWidth - marginWidth * 2;
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        rectF = new Rect(0, 0, mWidth, mHeight);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_day));
        mPaint.setColor(Color.BLACK);

        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(mNumFontSize);
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));
        // Widths of the widest clock and percent texts in the title font.
        timeLen = (int) mTitlePaint.measureText("00:00");
        percentLen = (int) mTitlePaint.measureText("00.00%");
        // Typefaces must be applied before any text is measured, since wrap points depend on glyph
        // widths.
        changeTypeFace();
        // Renders the banner layout once so onDraw can blit it without inflating views per frame.
        setLlBitmap();
        this.bookId = bookId;
        this.chaptersCount = chapterSize;
        this.chaptersTitle = chaapterTitle;
        time = dateFormat.format(new Date());
    }

    public PageFactory3(Context context, String bookId, int chapterSize, String chaapterTitle) {
        // Convenience form that takes the screen content size, font size and line-space setting
        // from ScreenUtils and SettingManager; the stored line-space setting is divided by 10 to
        // form the multiplier.
        this(context, ScreenUtils.getReadContentWidth(),
                ScreenUtils.getReadContentHeight(),
                SettingManager.getInstance().getReadFontSize(),
                SettingManager.getInstance().getLineSpace() / 10,
                bookId, chapterSize, chaapterTitle
        );
    }

    public File getBookFile(int chapterIndex) {
        // The charset is re-detected only for files longer than 10 bytes; a short or absent file
        // leaves the previous value, which starts as UTF-8.
        File file = FileUtils.getChapterFile(bookId, chapterIndex);
        if (file != null && file.length() > 10) {
            charset = FileUtils.getCharset(file.getAbsolutePath());
        }
        LogUtils.i("charset=" + charset);
        LogUtils.i("file=" + file.getAbsolutePath());
        return file;
    }

    synchronized public int openBook(int chapterIndex, int[] position) {
        // Maps the chosen chapter and restores the page range from position: index 0 is the begin
        // offset, index 1 the end offset, and an optional index 2 the page number. Returns 1 when
        // the file was mapped, 0 when it is 10 bytes or shorter or an IOException occurs.
        currentChapter = chapterIndex;
        chapterSize = chaptersCount;
        // A chapter above the count becomes the last chapter and 0 becomes the first; other values
        // pass through.
        if (currentChapter > chapterSize)
            currentChapter = chapterSize;
        if (currentChapter == 0) {
            currentChapter = 1;
        }
        String strFilePath = getBookFile(currentChapter).getPath();
        try {
            File file = new File(strFilePath);
            long lLen = file.length();
            if (lLen > 10) { // 文件大小要大于10 大于10
                mbBufferLen = (int) lLen;
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                try {
                    mbBuff = raf.getChannel()
                            .map(FileChannel.MapMode.READ_ONLY, 0, lLen);
                } finally {
                    // Closing the file is allowed here because a MappedByteBuffer stays valid
                    // after its channel is closed.
                    raf.close();
                }
                curBeginPos = position[0];
                curEndPos = position[1];
                // With a two-element array currentPage is left as it was, which cancelPage relies
                // on to keep its restored page number.
                if (position.length == 3) {
                    currentPage = position[2];
                }
                Log.i("--", "--Thread");
                // The recount thread calls the synchronized getPageCount, so it blocks until this
                // synchronized method returns and then counts the freshly mapped chapter. The
                // "next" or "current" suffix ends up in the posted EventBus message.
                if (!isPrePage && !isCancelPage) {
                    if (isNextPage)
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getPageCount("next");
                            }
                        }).start();
                    else
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getPageCount("current");
                            }
                        }).start();
                }
                onChapterChanged(chapterIndex);
                // Clearing the cache makes the next onDraw re-lay the page from curBeginPos.
                mLines.clear();
                return 1;
            } else {
                mbBufferLen = (int) lLen;
                curBeginPos = 0;
                curEndPos = 0;
                currentPage = 1;
                mLines.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    synchronized public int openBook(int chapterIndex, int[] position, String str) {
        // Follows the same steps as the two-argument openBook, including the recount thread and
        // the chapter-changed callback.
        currentChapter = chapterIndex;
        chapterSize = chaptersCount;
        if (currentChapter > chapterSize)
            currentChapter = chapterSize;
        if (currentChapter == 0) {
            currentChapter = 1;
        }
        String strFilePath = getBookFile(currentChapter).getPath();
        try {
            File file = new File(strFilePath);
            long lLen = file.length();
            if (lLen > 10) { // 文件大小要大于10 大于10
                mbBufferLen = (int) lLen;
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                try {
                    mbBuff = raf.getChannel()
                            .map(FileChannel.MapMode.READ_ONLY, 0, lLen);
                } finally {
                    raf.close();
                }
                curBeginPos = position[0];
                curEndPos = position[1];
                if (position.length == 3) {
                    currentPage = position[2];
                }
                Log.i("--", "--Thread");
                if (!isPrePage && !isCancelPage) {
                    if (isNextPage)
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getPageCount("next");
                            }
                        }).start();
                    else
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getPageCount("current");
                            }
                        }).start();
                }
                onChapterChanged(chapterIndex);
                mLines.clear();
                return 1;
            } else {
                mbBufferLen = (int) lLen;
                curBeginPos = 0;
                curEndPos = 0;
                currentPage = 1;
                mLines.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setLlBitmap() {
        //ll_ad整布局
        linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_ad, null);
        //构建绘图缓存
        linearLayout.setDrawingCacheEnabled(true);
        //大小
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(360),
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(ScreenUtils.dpToPxInt(200), View.MeasureSpec.EXACTLY));
        //尺寸
        linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
        linearLayout.buildDrawingCache();
        Bitmap bitmap = linearLayout.getDrawingCache();
        // The bitmap is taken before the drawing cache is disabled and destroyed below.
        llBitmap = Bitmap.createBitmap(bitmap);
        //释放绘图缓存
        linearLayout.setDrawingCacheEnabled(false);
        linearLayout.destroyDrawingCache();
    }

    public void setVisibleHeight(boolean isAd) {
        // Reserves 200 dp below the text when a banner is expected (the same height the banner
        // layout is measured at), otherwise 20 dp; the other terms match the constructor's
        // formula.
        if (isAd) {
            mVisibleHeight = mHeight - marginHeight * 2
                    - mNumFontSize * 3 - mLineSpace * 3 - ScreenUtils.dpToPxInt(200);
        } else {
            mVisibleHeight = mHeight - marginHeight * 2
                    - mNumFontSize * 3 - mLineSpace * 3 - ScreenUtils.dpToPxInt(20);
        }
    }

    synchronized public void onDraw(Canvas c) {
        // Draws the current page, laying it out first when mLines is empty, and saves the reading
        // progress after a successful draw. A null cached title is replaced by one of two fixed
        // messages, chosen by whether the chapter file exists.
        String bookContentTitle = CacheManager.getInstance().getBookContentTitle(bookId, String.valueOf(currentChapter));
        if (null == bookContentTitle) {
            File chapterFile = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
            if (null == chapterFile) {
                bookContentTitle = "获取文章章节失败!";
            } else {
                bookContentTitle = "未获取到章节标题";
            }
        }
        chaptersTitle = bookContentTitle;
        currentCanvas = c;
        long time3 = System.currentTimeMillis();
        if (mLines.size() == 0) {
            // Restarting at the page's beginning makes pageDown rebuild exactly this page rather
            // than the following one.
            curEndPos = curBeginPos;
            long time = System.currentTimeMillis();
            mLines = pageDown();
            long time2 = System.currentTimeMillis();
            Log.i("lgh_onDraw", "--onDraw pageDown: " + (time2 - time));
        }
        // When layout yields no lines nothing is drawn and no progress is saved.
        if (mLines.size() > 0) {
            // The title baseline sits one margin plus two line spaces from the top; the body then
            // starts a line space, a title height and 16 dp lower.
            int y = marginHeight + (mLineSpace << 1);
            if (mBookPageBg != null) {
                c.drawBitmap(mBookPageBg, null, rectF, null);
            } else {
                c.drawColor(Color.WHITE);
            }
            c.drawText(chaptersTitle, marginWidth, y, mTitlePaint);
            if (feedBackBitmap != null) {
                c.drawBitmap(feedBackBitmap, mWidth - marginWidth - feedBackBitmap.getWidth()
                        , y - ScreenUtils.dpToPxInt(16), mTitlePaint);
            }
            y += (mLineSpace +
                    mNumFontSize + ScreenUtils.dpToPxInt(16));

            //画下划线
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            for (int i = 0; i < mLines.size(); i++) {
                String strLine = mLines.get(i);
                // 控制文章间距，在展示广告时，需要执行广告展示逻辑
                if (!mIsSpeech && Constant.PAGE == 4) {
                    if ((i == Constant.index && Constant.Base_Read_AD_Id_Banner == 0 && !TextUtils.isEmpty(Constant.Base_TTAD_Read_codeId_Banner))
                            || (i == Constant.index && Constant.Base_Read_AD_Id_Banner == 1 && !TextUtils.isEmpty(Constant.Base_Unified_Read_PosId_Banner))) {
                        c.drawBitmap(llBitmap, marginWidth + 2, y, mTitlePaint);
                        Constant.left = marginWidth + 2;
                        Constant.top = y;
                        y = y + linearLayout.getHeight() + mLineSpace + mNumFontSize;
                        if (Constant.isShow) {
                            listener.onAD();
                        }
                    }
                }
                // Every line gets one line space above its baseline.
                y += mLineSpace;

                // The "@" marker only flags a paragraph end and is stripped before drawing; the
                // extra line space after it separates paragraphs.
                if (strLine.endsWith("@")) {//每段最后一行
                    c.drawText(strLine.substring(0, strLine.length() - 1),
                            marginWidth, y, mPaint);
                    //段前加空格等于段后空一行，所以不需要段前y += mLineSpace
                    y += mLineSpace;
                    // Width is measured with every "@" and space removed. A width under 200 px is
                    // doubled, so a 150 px tail gives a 300 px highlight.
                    Pattern p = Pattern.compile("@");
                    Matcher m = p.matcher(strLine);
                    // 去掉@和空格后测量文字宽度
                    Pattern p2 = Pattern.compile(" ");
                    Matcher m2 = p2.matcher(m.replaceAll(""));
                    Rect rect = new Rect();
                    String lineText = m2.replaceAll("");
                    mPaint.getTextBounds(lineText, 0, lineText.length(), rect);
                    //如果结尾字体长度小于200，画下划线长度自动*2
                    int lastlenth = rect.right - rect.left;
                    if (lastlenth < 200) {
                        lastlenth = lastlenth * 2;
                    }
                    boolean sentenceSpoken = false;
                    int itemIndex = 0;
                    if (Constant.addedString2.size() != 0) {
                        for (int j = 0; j < Constant.addedString2.size(); j++) {
                            ReadStringBean readStringBean = Constant.addedString2.get(j);
                            if (readStringBean.getUtteranceId().contains(i + "")) {
                                sentenceSpoken = readStringBean.isSpeech();
                                Object[] s = readStringBean.getUtteranceId().toArray();
                                int ix = Arrays.binarySearch(s, i + "");
                                if (ix == 0)
                                    itemIndex = 100;
                                LogUtils.i("model2Strings22", ix + " --- readStringBean  = " + readStringBean.toString());
                                break;
                            }
                        }
                        // Tinted only when the entry is spoken and this factory is in speech mode;
                        // otherwise the rectangle is drawn transparent.
                        paint.setColor(sentenceSpoken && mIsSpeech
                                ? mContext.getResources().getColor(R.color.color_603bb997)
                                : mContext.getResources().getColor(R.color.transparent));

                        if (strLine.length() == 0) {
                            paint.setColor(mContext.getResources().getColor(R.color.transparent));
                        }
                        // The rectangle runs from 10 px below the baseline to above the top of the
                        // line, ending 100 px past the measured tail width.
                        c.drawRect(marginWidth + itemIndex, y + 10,
                                lastlenth + marginWidth + 100, y - (mLineSpace + mNumFontSize + 12), paint);
                    }
                } else {
                    // Lines that do not end a paragraph get a highlight spanning to the right
                    // margin instead of a measured width.
                    c.drawText(strLine, marginWidth, y, mPaint);
                    boolean sentenceSpoken = false;
                    int itemIndex1 = 0;
                    if (Constant.addedString2.size() != 0) {
                        for (int j = 0; j < Constant.addedString2.size(); j++) {
                            ReadStringBean readStringBean = Constant.addedString2.get(j);
                            if (readStringBean.getUtteranceId().contains(i + "")) {
                                sentenceSpoken = readStringBean.isSpeech();
                                Object[] s = readStringBean.getUtteranceId().toArray();
                                int ix = Arrays.binarySearch(s, i + "");
                                if (ix == 0)
                                    itemIndex1 = 100;
                                LogUtils.i("model2Strings22", "readStringBean  = " + readStringBean.toString());
                                break;
                            }
                        }
                        paint.setColor(sentenceSpoken && mIsSpeech
                                ? mContext.getResources().getColor(R.color.color_603bb997)
                                : mContext.getResources().getColor(R.color.transparent));

                        if (strLine.length() == 0) {
                            paint.setColor(mContext.getResources().getColor(R.color.transparent));
                        }
                        c.drawRect(marginWidth + itemIndex1, y + 5,
                                mWidth - marginWidth, y - (mLineSpace + mNumFontSize + 10), paint);
                    }
                }
                // Advancing by the font size after the line space gives a pitch of font plus space
                // per line, the same unit the layout divides by.
                y += mFontSize;
                //y向下移动行高

            }
            LogUtils.i("model2Strings22", "====================================================");

            // The battery icon and clock appear only after convertBetteryBitmap has built the
            // icon. The clock is formatted at draw time, and the chapter counter is centred while
            // the page counter is right-aligned.
            if (batteryBitmap != null) {
                c.drawBitmap(batteryBitmap, marginWidth + 2, mHeight - marginHeight - ScreenUtils.dpToPxInt(12), mTitlePaint);
                c.drawText(dateFormat.format(new Date()), marginWidth + 2 + batteryBitmap.getWidth() + 10, mHeight - marginHeight, mTitlePaint);
            }
            String curChapter = currentChapter + "/" + chapterSize + "章";
            c.drawText(curChapter, (mWidth - mTitlePaint.measureText(curChapter)) / 2, mHeight - marginHeight, mTitlePaint);
            String strPage = "第" + currentPage + "/" + (currentPageCount) + "页";
            c.drawText(strPage, mWidth - marginWidth - mTitlePaint.measureText(strPage), mHeight - marginHeight, mTitlePaint);


            long time = System.currentTimeMillis();
            // Progress is written on every successful draw, so the stored position always matches
            // what was last shown.
            SettingManager.getInstance().saveReadProgress(bookId, currentChapter, curBeginPos, curEndPos, currentPage);
            long time2 = System.currentTimeMillis();
            Log.i("lgh_onDraw", "--onDraw save: " + (time2 - time));
        }
        long time4 = System.currentTimeMillis();
        Log.i("lgh_onDraw", "--onDraw all: " + (time4 - time3));
    }

    synchronized public void onDrawFail(Canvas c) {
        // Fallback page for a chapter that could not be loaded: same background, title and footer
        // as onDraw, the error bitmap centred on screen (matching retryBtnRect) and a fixed page
        // counter.
        currentCanvas = c;
        int y = marginHeight + (mLineSpace << 1);
        if (mBookPageBg != null) {
            c.drawBitmap(mBookPageBg, null, rectF, null);
        } else {
            c.drawColor(Color.WHITE);
        }
        c.drawText(chaptersTitle, marginWidth, y, mTitlePaint);
        if (feedBackBitmap != null) {
            c.drawBitmap(feedBackBitmap, mWidth - marginWidth - feedBackBitmap.getWidth()
                    , y - ScreenUtils.dpToPxInt(16), mTitlePaint);
        }
        y += (mLineSpace +
                mNumFontSize + mLineSpace);

        if (readErrorBitmap != null) {
            c.drawBitmap(readErrorBitmap, mWidth / 2 - readErrorBitmap.getWidth() / 2, mHeight / 2 - readErrorBitmap.getHeight() / 2, mTitlePaint);
        }
        if (batteryBitmap != null) {
            c.drawBitmap(batteryBitmap, marginWidth + 2, mHeight - marginHeight - ScreenUtils.dpToPxInt(12), mTitlePaint);
            c.drawText(dateFormat.format(new Date()), marginWidth + 2 + batteryBitmap.getWidth() + 10, mHeight - marginHeight, mTitlePaint);
        }
        String curChapter = currentChapter + "/" + chapterSize + "章";
        c.drawText(curChapter, (mWidth - mTitlePaint.measureText(curChapter)) / 2, mHeight - marginHeight, mTitlePaint);
        String strPage = "第1/1页";
        c.drawText(strPage, mWidth - marginWidth - mTitlePaint.measureText(strPage), mHeight - marginHeight, mTitlePaint);
    }

    private Vector<String> pageUp() {
        // Finds where the previous page starts by walking back from curBeginPos a paragraph at a
        // time and prepending its wrapped lines. When the lines overflow the page, the topmost
        // lines are dropped and their byte lengths added back to curBeginPos, so it ends on a line
        // boundary. Lines carry no "@" marker here, so the byte lengths are those of the text
        // alone.
        Vector<String> lines = new Vector<>();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);//每页可以显示
        String strParagraph = "";
        int lineSpace = 0;
        byte[] parabuffer = null;
        boolean paragraphIsBreak = false;
        while (lines.size() < mPageLineCount && curBeginPos > 0) {//当前加的进行数小于当前页面数且起始位置大于0
            Vector<String> paraLines = new Vector<>(); //每一段落的内容
            if (!paragraphIsBreak) {
                parabuffer = readParagraphBack(curBeginPos);//返回当前咱结束位置和起始位置中间代表的字节对象
            }
            byte[] tempbuff = Arrays.copyOfRange(parabuffer, 0, parabuffer.length);
            // The whole paragraph is consumed first; any overshoot is returned by the trimming
            // loop below.
            curBeginPos = curBeginPos - tempbuff.length;
            try {
                strParagraph = new String(tempbuff, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Newlines become the same number of spaces, so in charsets where both are single
            // bytes, such as UTF-8, re-encoding a text fragment gives its byte length in the file.
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                int nSize;
                // breakText measures at most the first 40 characters and returns how many fit in
                // mVisibleWidth: a 100-character paragraph where 18 fit yields an 18-character
                // line and an 82-character remainder, and no line exceeds 40 characters.
                if (strParagraph.length() > 40) {
                    nSize = mPaint.breakText(strParagraph, 0, 40, true, mVisibleWidth, null);
                } else {
                    nSize = mPaint.breakText(strParagraph, 0, strParagraph.length(), true, mVisibleWidth, null);
                }
                paraLines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
            }
            lines.addAll(0, paraLines);
            paragraphIsBreak = lines.size() > mPageLineCount;
            while (lines.size() > mPageLineCount) {//如果当前段落内容大于一页，去掉多的部分
                try {
                    curBeginPos = curBeginPos + lines.get(0).getBytes(charset).length;
                    lines.remove(0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Begin and end are set equal, so prePage's following pageDown lays this page out
            // forward from its start.
            curEndPos = curBeginPos;//设置当前页的尾 为下一页的 头
            // Each paragraph gap costs one line space: with 1443 px, font 50 and space 10, the
            // budget drops from 24 lines to (1443 - 10) / 60 = 23.
            lineSpace += mLineSpace;
            mPageLineCount = (mVisibleHeight - lineSpace) / (mFontSize + mLineSpace);
        }
        return lines;
    }

    private Vector<String> pageDown() {
        // Fills a page forward from curEndPos, advancing curEndPos to the first byte not shown.
        // The visible height is reset on each call, reserving banner space when Constant.PAGE is 3
        // and the selected banner source has a non-empty identifier.
        String strParagraph = "";
        Vector<String> lines = new Vector<>();
        boolean hasDivLine = Constant.PAGE == 3
                && ((Constant.Base_Read_AD_Id_Banner == 0
                && !TextUtils.isEmpty(Constant.Base_TTAD_Read_codeId_Banner)) || (Constant.Base_Read_AD_Id_Banner == 1
                && !TextUtils.isEmpty(Constant.Base_Unified_Read_PosId_Banner)));
        setVisibleHeight(hasDivLine);
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        int lineSpace = 0;
        byte[] parabuffer = null;
        boolean paragraphIsBreak = false;
        Log.i("--", "--curEndPos:" + curEndPos);
        while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
            //两个条件：当前内容没有超出所设置的高度，当前内容的尾址小于缓冲区的总长度
            if (!paragraphIsBreak) {//判断倒数第二行和换行的那行获取的位置
                parabuffer = readParagraphForward(curEndPos);//向后读取下一段
            }
            // The full paragraph is counted first; a part that does not fit is subtracted again
            // below.
            curEndPos += parabuffer.length;//设置当前页的结束位置
            try {
                strParagraph = new String(parabuffer, charset);//转码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {//当前段落的长度大于0
                int nSize;
                if (strParagraph.length() > 40) {
                    nSize = mPaint.breakText(strParagraph, 0, 40, true, mVisibleWidth, null);
                } else {
                    nSize = mPaint.breakText(strParagraph, 0, strParagraph.length(), true, mVisibleWidth, null);
                }
                lines.add(strParagraph.substring(0, nSize));//取出指定起始和结束位置的字段
                strParagraph = strParagraph.substring(nSize);//再往后取出剩余的字段
                if (lines.size() >= mPageLineCount) {
                    break;
                }
            }
            //段落最后一行加@标记
            lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");

            // The unshown remainder is handed back: a 300-byte paragraph with 120 bytes left over
            // moves curEndPos back by 120, so the next page starts at the first character not
            // drawn.
            if (strParagraph.length() != 0) {
                try {
                    curEndPos -= (strParagraph).getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                paragraphIsBreak = true;
            } else {
                paragraphIsBreak = false;
            }
            lineSpace += mLineSpace;
            mPageLineCount = (mVisibleHeight - lineSpace) / (mFontSize + mLineSpace);
        }
        if (lines.size() > 0)
            Log.i("--", "--lines0:" + lines.get(0));
        return lines;
    }

    /**
     * 排到本章最后一页，并计算本章页数
     */
    public Vector<String> pageLast() {
        // Must start with curEndPos at 0, as prePage ensures by opening the chapter at offset 0,
        // because the growing parabuffer is indexed by file offset. It lays out every page to the
        // end, clears the lines of each page except the last, and leaves curBeginPos, currentPage
        // and currentPageCount on the final page; at end of file it returns no lines and a count
        // of 0.
        Vector<String> lines = new Vector<>();
        currentPage = 0;
        String strParagraph = "";
        byte[] parabuffer = null;
        boolean paragraphIsBreak = false;
        long readParagraphForwardTime = 0;
        long breakTextTime = 0;
        while (curEndPos < mbBufferLen) {
            mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);// 每页可以显示的行数
            curBeginPos = curEndPos;
            int lineSpace = 0;
            while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {//当前行数小于每页可显示行数且当前位置小于所选中文件长度
                long readStartMs = System.currentTimeMillis();
                if (!paragraphIsBreak) {//判断倒数第二行和换行的那行获取的位置
                    // Each paragraph is appended to all bytes read so far, so the slice from
                    // curEndPos to the buffer end is exactly the new paragraph, or the leftover of
                    // a split one when no read happens.
                    parabuffer = onArrayTogater(parabuffer, readParagraphForward(curEndPos));//追加读取下一段
                }
                Log.i("--", "--curEndPos:" + curEndPos + "  parabufferTemp.length:" + parabuffer.length);
                byte[] parabufferTemp = Arrays.copyOfRange(parabuffer, curEndPos,
                        parabuffer.length);
                long readEndMs = System.currentTimeMillis();
                Log.i("--", "--readParagraphForward " + (readEndMs - readStartMs));
                readParagraphForwardTime += (readEndMs - readStartMs);
                Log.i("--", "--tt " + (readParagraphForwardTime));
                curEndPos += parabufferTemp.length;//设置当前页的结束位置
                try {
                    strParagraph = new String(parabufferTemp, charset);//转码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");

                long breakStartMs = System.currentTimeMillis();
                while (strParagraph.length() > 0) {//当前段落的长度大于0
                    int nSize;
                    if (strParagraph.length() > 40) {
                        nSize = mPaint.breakText(strParagraph, 0, 40, true, mVisibleWidth, null);
                    } else {
                        nSize = mPaint.breakText(strParagraph, 0, strParagraph.length(), true, mVisibleWidth, null);
                    }
                    lines.add(strParagraph.substring(0, nSize));//取出指定起始和结束位置的字段
                    strParagraph = strParagraph.substring(nSize);//再往后取出剩余的字段
                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }
                long breakEndMs = System.currentTimeMillis();
                Log.i("--", "--while breakText  " + (breakEndMs - breakStartMs));
                breakTextTime += (breakEndMs - breakStartMs);
                Log.i("--", "--ttt " + (breakTextTime));
                //段落最后一行加@标记
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                if (strParagraph.length() != 0) {
                    try {
                        curEndPos -= (strParagraph).getBytes(charset).length;
                        paragraphIsBreak = true;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    paragraphIsBreak = false;
                }
                lineSpace += mLineSpace;
                mPageLineCount = (mVisibleHeight - lineSpace) / (mFontSize + mLineSpace);
            }
            // Only the page that reaches the end of the chapter keeps its lines.
            if (curEndPos < mbBufferLen) {
                lines.clear();
            }
            currentPage++;
        }
        currentPageCount = currentPage;
        return lines;
    }

    /**
     * 快速计算页数
     */
    synchronized public Vector<String> getPageCount(String type) {
        // Counts the chapter's pages with the same layout rules as pageLast but on local copies of
        // the end offset and line budget, so the displayed page is not moved; only
        // currentPageCount changes. Once done it posts "Rerefresh_readpage_" plus the given suffix
        // on EventBus so the view can redraw the page counter.
        Vector<String> lines = new Vector<>();

        String strParagraph = "";
        int pageCount = 0;
        int endPos = 0;
        byte[] parabuffer = null;
        boolean paragraphIsBreak = false;
        Log.i("--", "--Thread currentPageCount:" + currentPageCount);
        while (endPos < mbBufferLen) {
            int mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);// 每页可以显示的行数
            int lineSpace = 0;
            while (lines.size() < mPageLineCount && endPos < mbBufferLen) {//当前行数小于每页可显示行数且当前位置小于所选中文件长度
                if (!paragraphIsBreak) {//判断倒数第二行和换行的那行获取的位置
                    // Appending keeps buffer indices equal to file offsets because endPos starts
                    // at 0.
                    parabuffer = onArrayTogater(parabuffer, readParagraphForward(endPos));//追加读取下一段
                }
                byte[] parabufferTemp = Arrays.copyOfRange(parabuffer, endPos,
                        parabuffer.length);
                endPos += parabufferTemp.length;//设置当前页的结束位置
                try {
                    strParagraph = new String(parabufferTemp, charset);//转码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");
                while (strParagraph.length() > 0) {//当前段落的长度大于0
                    int nSize;
                    if (strParagraph.length() > 40) {
                        nSize = mPaint.breakText(strParagraph, 0, 40, true, mVisibleWidth, null);
                    } else {
                        nSize = mPaint.breakText(strParagraph, 0, strParagraph.length(), true, mVisibleWidth, null);
                    }
                    lines.add(strParagraph.substring(0, nSize));
                    strParagraph = strParagraph.substring(nSize);
                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }
                //段落最后一行加@标记
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                if (strParagraph.length() != 0) {
                    try {
                        endPos -= strParagraph.getBytes(charset).length;
                        paragraphIsBreak = true;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    paragraphIsBreak = false;
                }
                lineSpace += mLineSpace;
                mPageLineCount = (mVisibleHeight - lineSpace) / (mFontSize + mLineSpace);
            }
            if (endPos < mbBufferLen) {
                lines.clear();
            }
            pageCount++;
        }
        currentPageCount = pageCount;
        EventBus.getDefault().post("Rerefresh_readpage_" + type);
        Log.i("--", "--Thread currentPageCount:" + currentPageCount);
        return lines;
    }

    private byte[] readParagraphForward(int nFromPos) {
        // Returns the bytes from nFromPos through the first newline byte inclusive, or to the end
        // of the file. With "ab\ncd" it gives "ab\n" from 0 and "cd" from 3; from the end it gives
        // an empty array.
        int nStart = nFromPos;
        int i = nStart;
        byte b0;
        while (i < mbBufferLen) {
            b0 = mbBuff.get(i++);
            if (b0 == 0x0a) {
                break;
            }
        }
        int n = i - nStart;
        byte[] buf = new byte[n];
        for (i = 0; i < n; i++) {
            buf[i] = mbBuff.get(nStart + i);
        }
        return buf;
    }

    private byte[] readParagraphBack(int nFromPos) {
        // Returns the paragraph ending just before nFromPos. A newline at nFromPos - 1 is skipped
        // because it ends that same paragraph. With "ab\ncd\n" and nFromPos 6 the scan passes
        // index 5, stops at the newline at 2 and returns "cd\n"; with no earlier newline the
        // result starts at 0.
        int nEnd = nFromPos;
        int nStart = nEnd - 1;
        int i;
        byte b0;
        while (nStart > 0) {
            b0 = mbBuff.get(nStart);
            if (b0 == 0x0a && nStart != nEnd - 1) {
                nStart++;
                break;
            }
            nStart--;
        }
        int n = nEnd - nStart;
        byte[] buf = new byte[n];
        for (i = 0; i < n; i++) {
            buf[i] = mbBuff.get(nStart + i);
        }
        return buf;
    }

    public boolean hasNextPage() {
        // False only on the last chapter once the page end has reached the file end, and each such
        // call also posts a recommendation event on EventBus.
        boolean next = true;
        if (currentChapter >= chaptersCount && curEndPos >= mbBufferLen) {
            next = false;
        }
        if (!next) {
            EventBus.getDefault().post("read_jumpto_same_recommend");
        }
        return next;
    }

    /**
     * 是否有上一页
     */
    public boolean hasPrePage() {
        // Later chapters can always step back into an earlier one; the first chapter only while
        // its page does not start at offset 0.
        boolean pre = currentChapter > 1 || (currentChapter == 1 && curBeginPos > 0);
        return pre;
    }

    /**
     * 下一页
     */
    public BookStatus nextPage() {
        // Turns forward one page, crossing into the next chapter when the current one is
        // exhausted, and saves a snapshot that cancelPage can restore. Returns a status rather
        // than throwing on failure.
        if (!hasNextPage()) {
            return BookStatus.NO_NEXT_PAGE;
        }
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        tempEndPos = curEndPos;
        tempPage = currentPage;
        tempPageCount = currentPageCount;
        // Opening at offset 0 with isNextPage set starts a recount that posts the "next" suffix;
        // the page number is reset to 0 so the increment below gives 1.
        if (curEndPos >= mbBufferLen) {
            currentChapter = currentChapter + 1;
            isNextPage = true;
            int ret = openBook(currentChapter, new int[]{0, 0});
            isNextPage = false;
            if (ret == 0) {
                onLoadChapterFailure(currentChapter);
                return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
            }
            currentPage = 0;
        } else {
            // The new page begins where the old one ended; curEndPos is already there, so pageDown
            // continues from it.
            curBeginPos = curEndPos;
        }
        mLines.clear();
        Log.i("--", "--pageDown");
        mLines = pageDown();
        currentPage++;
        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    public BookStatus prePage() {
        // Turns back one page. At a chapter's start it opens the previous chapter with isPrePage
        // set, so no recount thread starts, because pageLast both counts the pages and lands on
        // the last one.
        if (!hasPrePage()) {
            return BookStatus.NO_PRE_PAGE;
        }
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        tempEndPos = curEndPos;
        tempPage = currentPage;
        tempPageCount = currentPageCount;
        LogUtils.i("lgh_currentPageCount", "--prePage curBeginPos:" + curBeginPos);
        LogUtils.i("--prePage curBeginPos:" + curBeginPos);
        if (curBeginPos <= 0) {
            currentChapter = currentChapter - 1;
            isPrePage = true;
            int ret = openBook(currentChapter, new int[]{0, 0});
            isPrePage = false;
            if (ret == 0) {
                onLoadChapterFailure(currentChapter);
                return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }
            mLines.clear();
            long startMs = System.currentTimeMillis();
            Log.i("--", "--pageLast " + startMs);
            mLines = pageLast();
            long endMs = System.currentTimeMillis();
            Log.i("--", "--pageLast " + endMs);
            Log.i("--", "--pageLast " + (endMs - startMs));
            onPageChanged(currentChapter, currentPage);
            return BookStatus.LOAD_SUCCESS;
        }

        mLines.clear();
        long startMs = System.currentTimeMillis();
        // pageUp only finds the previous page's start; pageDown then re-lays it forward so line
        // breaks and curEndPos match what nextPage produced.
        mLines = pageUp();
        long afterPageUpMs = System.currentTimeMillis();
        Log.i("--", "--pageUp " + (afterPageUpMs - startMs));
        mLines = pageDown();
        long afterPageDownMs = System.currentTimeMillis();
        Log.i("--", "--pageDown " + (afterPageDownMs - afterPageUpMs));
        currentPage--;
        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    synchronized public BookStatus cancelPage() {
        // Restores the snapshot taken by the last nextPage or prePage. The end offset is set to
        // the saved begin offset so pageDown rebuilds the restored page from its start.
        currentChapter = tempChapter;
        curBeginPos = tempBeginPos;
        curEndPos = tempBeginPos;
        currentPage = tempPage;
        currentPageCount = tempPageCount;
        isCancelPage = true;
        // The two-element position keeps the restored page number, and isCancelPage stops a
        // recount; a failure is reported as PRE_CHAPTER_LOAD_FAILURE whichever way the turn went.
        int ret = openBook(currentChapter, new int[]{curBeginPos, curEndPos});
        isCancelPage = false;
        if (ret == 0) {
            LogUtils.i("--cancelPage ret == 0");
            onLoadChapterFailure(currentChapter);
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        }

        mLines.clear();
        mLines = pageDown();
        return BookStatus.LOAD_SUCCESS;
    }

    // 当前位置：章节、起始位置、结束位置
    public int[] getPosition() {
        // Unlike the array openBook takes, index 0 holds the chapter and the offsets follow.
        int[] position = new int[3];
        position[0] = currentChapter;
        position[1] = curBeginPos;
        position[2] = curEndPos;
        return position;
    }

    public String getHeadLineStr() {
        // A page with a single line also yields an empty string; a returned line may end in the
        // "@" marker.
        if (mLines != null && mLines.size() > 1) {
            return mLines.get(0);
        }
        return "";
    }

    public Vector<String> getLines() {
        // Returns the field itself; each layout assigns a new Vector, so a held reference does not
        // follow later pages.
        return mLines;
    }

    /**
     * Resetting curEndPos to curBeginPos makes nextPage re-lay from the current page start; the
     * page number is stepped back first, so the re-lay does not count as a page turn.
     */
    public void setTextFont(int fontszie) {
        LogUtils.i("fontSize=" + fontszie);
        mFontSize = fontszie;
        // Arithmetic here is all integer, unlike the constructor: font 48 with a setting of 15
        // gives 48 / 5 = 9 times 15 / 10 = 1, so 9 px.
        mLineSpace = mFontSize / 5 * (SettingManager.getInstance().getLineSpace() / 10);
        mPaint.setTextSize(mFontSize);
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        curEndPos = curBeginPos;
        currentPage--;
        nextPage();
    }

    public void setLineSpace(float multi) {
        // The visible height here subtracts two title rows and two line spaces with no dp reserve;
        // pageDown replaces it through setVisibleHeight on the next layout.
        mLineSpace = (int) (mFontSize / 5f * multi);
        int temp = mHeight - marginHeight * 2 - mNumFontSize * 2;
        mVisibleHeight = temp - mLineSpace * 2;
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        curEndPos = curBeginPos;
        currentPage--;
        nextPage();
    }

    public void setTypeFace() {
        // Line breaks depend on glyph widths, so a typeface change re-lays the current page from
        // its start without counting a page turn.
        curEndPos = curBeginPos;
        changeTypeFace();
        currentPage--;
        nextPage();
    }

    public void changeTypeFace() {
        // A custom font is used only when the setting is non-empty, is not the default marker and
        // names a file longer than 1 byte; title and body then share it.
        String typeface = SettingManager.getInstance().getTypeFace();
        if (!TextUtils.isEmpty(typeface) && !"default_typeface_url".equals(typeface) && FileUtils.getTypeFaceFile(typeface).length() > 1) {
            Typeface tf = Typeface.createFromFile(FileUtils.getTypeFaceFile(typeface));
            mPaint.setTypeface(tf);
            mTitlePaint.setTypeface(tf);
        } else {
            mPaint.setTypeface(Typeface.DEFAULT);
            mTitlePaint.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setTextColor(int colorContent, int colorChap) {
        // The content colour applies to body lines and the chapter colour to title and footer
        // text.
        mPaint.setColor(colorContent);
        mTitlePaint.setColor(colorChap);
    }


    /**
     * Returns the body font size in pixels as last set.
     */
    public int getTextFont() {
        return mFontSize;
    }

    public void setPercent(int percent) {
        // Jumps to a fraction of the chapter: 25% of a 20000-byte file sets the end offset to
        // 5000. At 0 one nextPage lays out the first page; otherwise next, previous and next again
        // align the page to a boundary found by paragraph scanning, with a net page-number change
        // of one.
        curEndPos = (int) (mbBufferLen * percent / 100f);
        if (curEndPos == 0) {
            nextPage();
        } else {
            nextPage();
            prePage();
            nextPage();
        }
    }

    // 链接二个数据，生成新数组
    private static byte[] onArrayTogater(byte[] tv, byte[] rv) {
        // 如果一个数组为null，就返回另个数组。
        if (tv == null) {
            // When either array is null the other array itself is returned, not a new one.
            return rv;
        }
        if (rv == null) {
            return tv;
        }
        // 创建新数组
        byte[] bs = new byte[tv.length + rv.length];
        // Copies the first array and then the second after it, so for pageLast and getPageCount
        // each index equals a file offset counted from 0.
        for (int i = 0; i < tv.length; i++) {
            bs[i] = tv[i];
        }
        for (int i = tv.length; i < tv.length + rv.length; i++) {
            bs[i] = rv[i - tv.length];
        }
        return bs;
    }

    public void setBgBitmap(Bitmap BG) {
        // onDraw stretches this bitmap over the full page; a null value gives a plain white page.
        this.mBookPageBg = BG;
    }

    /**
     * May be null; the callback helpers below check for that.
     */
    private OnReadStateChangeListener listener;

    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    private void onChapterChanged(int chapter) {
        if (listener != null) {
            listener.onChapterChanged(chapter);
        }
    }

    private void onPageChanged(int chapter, int page) {
        if (listener != null) {
            listener.onPageChanged(chapter, page);
        }
    }

    private void onLoadChapterFailure(int chapter) {
        if (listener != null) {
            listener.onLoadChapterFailure(chapter);
        }
    }

    public void convertBetteryBitmap() {
        // Builds two bitmaps from unattached views. The battery bar is measured at exactly 26 by
        // 14 dp, with the day drawable for themes below 4 and the night one otherwise. The error
        // tip is measured with unspecified specs so it takes its natural size.
        batteryView = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.layout_battery_progress, null);
        Drawable drawable = ContextCompat.getDrawable(mContext, SettingManager.getInstance().getReadTheme() < 4 ? R.drawable.seekbar_battery_bg : R.drawable.seekbar_battery_night_bg);
        batteryView.setProgressDrawable(drawable);
        batteryView.setProgress(battery);
        batteryView.setDrawingCacheEnabled(true);
        batteryView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(26),
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(ScreenUtils.dpToPxInt(14), View.MeasureSpec.EXACTLY));
        batteryView.layout(0, 0, batteryView.getMeasuredWidth(), batteryView.getMeasuredHeight());
        batteryView.buildDrawingCache();
        Bitmap bitmap = batteryView.getDrawingCache();
        batteryBitmap = Bitmap.createBitmap(bitmap);
        batteryView.setDrawingCacheEnabled(false);
        batteryView.destroyDrawingCache();

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_readbook_error_tip, null);
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        readErrorBitmap = Bitmap.createBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        int btnTopMargin = ScreenUtils.dpToPxInt(35);
        int btnWidth = ScreenUtils.dpToPxInt(70);
        // The retry area is 70 dp wide, centred horizontally, 35 dp tall and bottom-aligned with
        // the centred error bitmap: at 3 px per dp on 1080 by 1920 with a 400 px bitmap it is
        // (435, 1055, 645, 1160).
        retryBtnRect.set(mWidth / 2 - btnWidth / 2, mHeight / 2 + readErrorBitmap.getHeight() / 2 - btnTopMargin, mWidth / 2 + btnWidth / 2, mHeight / 2 + readErrorBitmap.getHeight() / 2);
    }

    public void setBattery(int battery) {
        // Each level change rebuilds both the battery and the error-tip bitmaps.
        this.battery = battery;
        convertBetteryBitmap();
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 回收图片
     */
    public void recycle() {
        // Recycled bitmaps are set to null so the draw methods fall back to a white background and
        // skip the battery footer rather than drawing a recycled bitmap.
        if (mBookPageBg != null && !mBookPageBg.isRecycled()) {
            mBookPageBg.recycle();
            mBookPageBg = null;
            LogUtils.d("mBookPageBg recycle");
        }
        if (batteryBitmap != null && !batteryBitmap.isRecycled()) {
            batteryBitmap.recycle();
            batteryBitmap = null;
            LogUtils.d("batteryBitmap recycle");
        }
        if (feedBackBitmap != null && !feedBackBitmap.isRecycled()) {
            feedBackBitmap.recycle();
            feedBackBitmap = null;
            LogUtils.d("batteryBitmap recycle");
        }
        if (readErrorBitmap != null && !readErrorBitmap.isRecycled()) {
            readErrorBitmap.recycle();
            readErrorBitmap = null;
            LogUtils.d("batteryBitmap recycle");
        }
    }

    /**
     * Returns the one Rect instance that convertBetteryBitmap updates; it stays empty until that
     * method has run.
     */
    public Rect getRetryBtnRect() {
        return retryBtnRect;
    }

    public void setTitle(String title) {
        // onDraw replaces this title from the cache on every draw, so a value set here shows in
        // onDrawFail or until the next onDraw.
        this.chaptersTitle = title;
    }



}
