/*
 * An abstract page-turning reader view that renders book pages into two offscreen bitmaps and
 * turns touch gestures into page changes. The constructor sizes both bitmaps to the reading
 * content area and builds a PageFactory, which lays out text and draws a page into a given canvas.
 * init opens the book once and draws the current page. onTouchEvent sorts a press into retry
 * button, centre, feedback corner or turning area. A drag past the touch slop picks a direction
 * once, asks the factory for the neighbouring page and draws it into the next-page canvas; release
 * then animates, cancels or treats the gesture as a tap. Subclasses supply geometry and animation
 * through abstract hooks, which onDraw calls in a fixed order.
 */
package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.book.reader.bean.BookMixAToc;
import com.book.reader.manager.SettingManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;

import java.util.List;
import java.util.Vector;

/**
 * 阅读器基类
 */

public abstract class BaseReadView2 extends View {
    protected float actiondownX;
    protected float actiondownY;
    protected PointF mTouch = new PointF();  //拖拽点
    /**
     * Horizontal distance from the press point to the current touch: positive when dragging right.
     * The move handler zeroes it when a drag reverses past its origin or when there is no page to
     * turn to.
     */
    protected float touch_down = 0;
    protected PageFactory pagefactory = null;//PageFactory
    /**
     * Becomes true after the first init call, even if opening the book threw. Setters and page
     * methods redraw only when it is set.
     */
    public boolean isPrepared = false; //是否初始化完毕
    /**
     * downTime and up_time implement the 300 ms guard: a press that comes too soon after the
     * previous release is rejected.
     */
    private long downTime = 0;
    private long up_time = 0;
    private boolean center = false;
    private boolean feedArea = false;//反馈区域
    private boolean retryBtnArea = false;//重试按钮区域

    /**
     * True once the finger has moved past the system touch slop during the current gesture. It
     * decides whether release is a drag or a tap.
     */
    private boolean havaMove = false;
    public boolean slip2Left = false;//是否向左划
    private boolean inSpeech = false;//是否在朗读状态
    /**
     * lastX and lastY are reset to 0 on each press. Zero on both marks the first move past the
     * slop, when the turn direction is chosen.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Set during a drag when the finger moves back against the chosen direction. On release it
     * triggers cancelPage before the animation starts.
     */
    public boolean cancle = false;//是否取消划
    public boolean haveLastOrNextPage = true;//是否有上一页或下一页
    /**
     * Remembers that an error page was showing at the last press, so the retry button stays
     * tappable. It is cleared only when lastStatus is LOAD_SUCCESS.
     */
    public boolean oldLoadError = false;//上一次加载是否失败
    /**
     * Result of the last factory open or turn. It decides whether a press redraws the normal page
     * or the error page.
     */
    public BookStatus lastStatus = BookStatus.LOAD_SUCCESS;


    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    /**
     * Both bitmaps are ARGB_8888 at content size, so 4 bytes per pixel each; a 1080x1920 area
     * costs about 8.3 MB per bitmap.
     */
    protected Bitmap mCurPageBitmap; //当前页
    protected Bitmap mNextPageBitmap; //下一页,有用
    protected Canvas mCurrentPageCanvas; //当前页
    protected Canvas mNextPageCanvas;//下一页
    protected OnReadStateChangeListener listener;
    protected String bookId;
    /**
     * Integer copy of the press position, used to seed mTouch and actiondownX/Y.
     */
    private int dx;
    private int dy;
    /**
     * Built with a LinearInterpolator so scrolling advances at constant speed. It has package
     * visibility, so subclasses in this package can drive it.
     */
    Scroller mScroller;


    public BaseReadView2(Context context, String bookId, List<BookMixAToc.mixToc.Chapters> mBookChapters, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        mScreenWidth = ScreenUtils.getReadContentWidth();
        mScreenHeight = ScreenUtils.getReadContentHeight();
        LogUtils.i("--mScreenWidth:" + mScreenWidth + " mScreenHeight:" + mScreenHeight);
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        mScroller = new Scroller(getContext(), new LinearInterpolator());

        // The factory shares the same listener, so load events from it and from this view reach
        // one receiver.
        pagefactory = new PageFactory(getContext(), bookId, mBookChapters);
        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * Opens the book at the saved reading progress: pos[0] is the chapter and pos[1..3] the
     * in-chapter position. An openBook result of 0 is treated as failure, which draws the error
     * page. The method is synchronized and runs its body only once, because isPrepared is set even
     * after an exception.
     */
    public synchronized void init(int theme) {

        LogUtils.i("--init(int theme){} isPrepared:" + isPrepared);
        if (!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
                int[] pos = SettingManager.getInstance().getReadProgress(bookId);
                int loadState = pagefactory.openBook(pos[0], new int[]{pos[1], pos[2], pos[3]});
                LogUtils.i("上次阅读位置：chapter=" + pos[0] + " startPos=" + pos[1] + " endPos=" + pos[2]);
                if (loadState == 0) {
                    lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                    listener.onLoadChapterFailure(pos[0]);
                    pagefactory.onDrawFail(mCurrentPageCanvas);
                } else {
                    lastStatus = BookStatus.LOAD_SUCCESS;
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
                lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }
            isPrepared = true;
        }
    }

    /**
     * Same as init(theme) but starts at the beginning of chapterId with position {0, 0, 1}. Unlike
     * the other overload, it also reports the failure to the listener when an exception is thrown.
     */
    public synchronized void init(int theme, int chapterId) {
        if (!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
                int loadState = pagefactory.openBook(chapterId, new int[]{0, 0, 1});
                LogUtils.i("新阅读位置：chapter=" + chapterId + " startPos=" + 0 + " endPos=" + 0);
                if (loadState == 0) {
                    lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                    listener.onLoadChapterFailure(chapterId);
                    pagefactory.onDrawFail(mCurrentPageCanvas);
                } else {
                    lastStatus = BookStatus.LOAD_SUCCESS;
                    pagefactory.onDraw(mCurrentPageCanvas);
                }
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
                lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                listener.onLoadChapterFailure(chapterId);
            }
            isPrepared = true;
        }
    }


    @Override

    public boolean onTouchEvent(MotionEvent event) {
        int moveX = 0;
        int moveY = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // Returning false from ACTION_DOWN makes Android withhold the rest of this
                // gesture, so a press within 300 ms of the last release is ignored entirely.
                if (this.up_time != 0 && downTime - this.up_time < 300) return false;
                Log.i("--", "--ACTION_DOWN");
                dx = (int) event.getX();
                dy = (int) event.getY();
                mTouch.x = dx;
                mTouch.y = dy;
                actiondownX = dx;
                actiondownY = dy;
                // Every per-gesture flag is reset here because the move and up branches read them
                // without reinitialising.
                touch_down = 0;
                lastX = 0;
                lastY = 0;
                havaMove = false;
                center = false;
                slip2Left = false;
                cancle = false;
                haveLastOrNextPage = true;
                // Refreshes the current canvas with either the error page or the normal page to
                // match lastStatus. This is skipped while inSpeech, leaving the canvas untouched.
                if (lastStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE || lastStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
                    oldLoadError = true;
                    if (!inSpeech) {
                        pagefactory.onDrawFail(mCurrentPageCanvas);
                    }
                } else {
                    if (!inSpeech) {
                        pagefactory.onDraw(mCurrentPageCanvas);
                    }
                }
                // Any other status, such as NO_NEXT_PAGE, leaves oldLoadError as it was.
                if (lastStatus == BookStatus.LOAD_SUCCESS) {
                    oldLoadError = false;
                }

                LogUtils.i("--pagefactory.getRetryBtnRect():" + pagefactory.getRetryBtnRect() + " " + (int) event.getX() + " " + (int) event.getY());
                LogUtils.i("--lastStatus:" + lastStatus);
                // A hit on the retry rectangle counts only while an error page is or was showing;
                // otherwise the press falls through to the area checks.
                if (pagefactory.getRetryBtnRect().contains((int) event.getX(), (int) event.getY()) &&
                        (lastStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE
                                || lastStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE
                                || oldLoadError)) {
                    LogUtils.i("--retryBtnArea=true;");
                    retryBtnArea = true;
                    return true;
                }

                // Centre zone covers the middle third of the width and the middle half of the
                // height. For 1080x1920 that is x from 360 to 720 and y from 480 to 1440.
                if (actiondownX >= mScreenWidth / 3 && actiondownX <= mScreenWidth * 2 / 3
                        && actiondownY >= mScreenHeight / 4 && actiondownY <= mScreenHeight * 3 / 4) {
                    LogUtils.i("--center = true;");
                    center = true;
                } else {
                    if (!inSpeech) { //点击区域
                        // Feedback corner: the top 45 dp of the screen and the rightmost 80 dp (15
                        // + 55 + 10). It is measured from the full screen width, not the content
                        // width. At density 3 on a 1080 px screen, that is x ≥ 840 and y ≤ 135.
                        if (actiondownX >= ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(15) - ScreenUtils.dpToPxInt(55) - ScreenUtils.dpToPxInt(10) &&
                                actiondownY <= ScreenUtils.dpToPxInt(45)) {
                            feedArea = true;
                            return true;
                        } else {
                            center = false;
                        }
                        feedArea = false;
                        retryBtnArea = false;

                        // A press in the turning area notifies the listener and hands both page
                        // bitmaps to the subclass before any move arrives, so a following drag
                        // animates the current buffers.
                        listener.onFlip();
                        setBitmaps(mCurPageBitmap, mNextPageBitmap);
                    } else {
                        // While reading aloud, any press outside the retry and centre zones is
                        // still treated as a centre press, so taps never turn pages.
                        LogUtils.i("--center = true;");
                        center = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("--", "--ACTION_MOVE");
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                mTouch.x = moveX;
                mTouch.y = moveY;
                touch_down = mTouch.x - actiondownX;
                // 触发判断
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The slop test runs only until it first succeeds, and never while inSpeech, so
                // drags do nothing during speech.
                if (!havaMove && !inSpeech) {
                    havaMove = Math.abs(actiondownX - moveX) > slop || Math.abs(actiondownY - moveY) > slop;
                }
                if (havaMove) {
                    // Direction is fixed on the first qualifying move only. A move exactly level
                    // with the press (dx = 0) counts as a swipe left, that is, next page.
                    if (lastX == 0 && lastY == 0) {
                        if (moveX - actiondownX > 0) {
                            slip2Left = false;
                        } else {
                            slip2Left = true;
                        }
                        if (!slip2Left) {
                            long t1 = System.currentTimeMillis();
                            Log.i("--", "--prePage " + t1);
                            // The factory moves to the previous page now, during the drag, and the
                            // result is drawn into the next-page canvas for the subclass to
                            // reveal.
                            BookStatus stats = pagefactory.prePage();
                            lastStatus = stats;
                            long t2 = System.currentTimeMillis();
                            Log.i("--", "--prePage " + t2);
                            Log.i("--", "--prePage " + (t2 - t1));
                            if (stats == BookStatus.NO_PRE_PAGE) {
                                ToastUtils.showSingleToast("没有上一页啦");
                                haveLastOrNextPage = false;
                            } else if (stats == BookStatus.LOAD_SUCCESS) {
                                pagefactory.onDraw(mNextPageCanvas);
                            } else if (stats == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
                                pagefactory.onDrawFail(mNextPageCanvas);
                            } else {
                                haveLastOrNextPage = false;
                            }
                        } else {
                            if (slip2Left) {
                                long t1 = System.currentTimeMillis();
                                Log.i("--", "--nextPage " + t1);
                                BookStatus stats = pagefactory.nextPage();
                                lastStatus = stats;
                                long t2 = System.currentTimeMillis();
                                Log.i("--", "--nextPage " + t2);
                                Log.i("--", "--nextPage t2:" + (t2 - t1));
                                if (stats == BookStatus.NO_NEXT_PAGE) {
                                    ToastUtils.showSingleToast("没有下一页啦");
                                    haveLastOrNextPage = false;
                                } else if (stats == BookStatus.LOAD_SUCCESS) {
                                    pagefactory.onDraw(mNextPageCanvas);
                                } else if (stats == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                } else {
                                    haveLastOrNextPage = false;
                                }
                                Log.i("--", "--nextPage+onDraw t3: " + (System.currentTimeMillis() - t1));
                            }
                        }
                    } else {
                        // After the direction is fixed, each move compares with the previous one.
                        // For a previous-page drag, moving left sets cancle, and touch_down is
                        // clamped at 0 so the page cannot be dragged past its start the wrong way.
                        // For example, press at 500 and move to 480: touch_down -20 becomes 0.
                        if (!slip2Left) { // 上一页滑动
                            if (moveX - lastX > 0) {
                                cancle = false;
                            } else {
                                cancle = true;
                                if (touch_down < 0) {
                                    touch_down = 0;
                                }
                            }
                        } else if (slip2Left) { // 下一页滑动
                            if (moveX - lastX < 0) {
                                cancle = false;
                            } else {
                                cancle = true;
                                if (touch_down > 0) {
                                    touch_down = 0;
                                }
                            }
                        }
                    }
                    // With no page to turn to, touch_down stays 0, so the drawn page does not
                    // follow the finger.
                    if (!haveLastOrNextPage) {
                        touch_down = 0;
                    }
                    lastX = moveX;
                    lastY = moveY;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                Log.i("--", "--havaMove " + havaMove);
                if (havaMove) {
                    // Release after a reversed drag calls cancelPage and stores its status.
                    // startAnimation still runs afterwards, with cancle still set.
                    if (cancle && haveLastOrNextPage) {
                        BookStatus s = pagefactory.cancelPage();
                        lastStatus = s;
                    }
                    if (haveLastOrNextPage) {
                        startAnimation();
                        postInvalidate();
                    }
                } else if (!havaMove) {
                    // A centre tap resets the drag point and returns false after notifying the
                    // listener, so no turn animation is started.
                    if (center) {
                        resetTouchPoint();
                        Log.i("--", "--onCenterClick() ");
                        listener.onCenterClick();
                        return false;
                    } else if (feedArea) {

                    } else if (retryBtnArea) {
                        // Reached only when the press hit the retry rectangle while an error page
                        // was showing.
                        listener.onRetryClick();
                    } else if (!center && !feedArea && !retryBtnArea) {
                        // A tap with no drag turns by side: the left half goes back and the right
                        // half goes forward (with "tap anywhere for next page" on, every tap goes
                        // forward). On a 1080-px width, x < 540 goes back.
                        if (actiondownX < mScreenWidth / 2 && !SettingManager.getInstance().getSwitchScreenNext()) {
                            // A tap turn fetches the page immediately and sets slip2Left itself,
                            // because no move event set it.
                            BookStatus stats = pagefactory.prePage();
                            lastStatus = stats;
                            if (stats == BookStatus.NO_PRE_PAGE) {
                                ToastUtils.showSingleToast("没有上一页啦");
                                haveLastOrNextPage = false;
                            } else if (stats == BookStatus.LOAD_SUCCESS) {
                                slip2Left = false;
                                pagefactory.onDraw(mNextPageCanvas);
                            } else if (stats == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
                                slip2Left = false;
                                pagefactory.onDrawFail(mNextPageCanvas);
                            } else {
                                haveLastOrNextPage = false;
                            }
                        } else {

                            // This condition is the complement of the one above, so this branch
                            // always runs when reached.
                            if (actiondownX >= mScreenWidth / 2 || SettingManager.getInstance().getSwitchScreenNext()) {
                                BookStatus stats = pagefactory.nextPage();
                                lastStatus = stats;
                                if (stats == BookStatus.NO_NEXT_PAGE) {
                                    ToastUtils.showSingleToast("没有下一页啦");
                                    haveLastOrNextPage = false;
                                } else if (stats == BookStatus.LOAD_SUCCESS) {
                                    slip2Left = true;
                                    pagefactory.onDraw(mNextPageCanvas);
                                } else if (stats == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
                                    slip2Left = true;
                                    pagefactory.onDrawFail(mNextPageCanvas);
                                } else {
                                    haveLastOrNextPage = false;
                                }
                            }
                        }

                        // Animation runs only if a page was produced; NO_NEXT_PAGE, NO_PRE_PAGE or
                        // an unhandled status leave the view still.
                        if (haveLastOrNextPage) {
                            startAnimation();
                            postInvalidate();
                        }
                    }
                }
                // up_time feeds the 300 ms press guard at the top of ACTION_DOWN.
                havaMove = false;
                up_time = System.currentTimeMillis();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is computed first, then layers are painted from the current page up to the back
        // of the curled page. Each later call paints over the earlier ones, so the order must be
        // kept.
        calcPoints();
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    /**
     * 计算拖拽点，以及起始点，结束点
     */
    protected abstract void calcPoints();

    /**
     * 绘制当前页，及其阴影
     */
    protected abstract void drawCurrentPageArea(Canvas canvas);

    /**
     * 绘制翻起页下一页及其阴影
     */
    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    /**
     * 绘制当前页阴影
     */
    protected abstract void drawCurrentPageShadow(Canvas canvas);

    /**
     * 绘制当前页背面，及其阴影
     */
    protected abstract void drawCurrentBackArea(Canvas canvas);


    /**
     * 根据触摸点计算翻页角
     *
     * @param x
     * @param y
     */
    protected abstract void calcCornerXY(float x, float y);

    /**
     * 开始动画
     */
    protected abstract void startAnimation();

    /**
     * 取消动画
     */
    protected abstract void abortAnimation();

    /**
     * 重置动画
     */
    protected abstract void restoreAnimation();

    /**
     * 设置目前页和下一页的位图内容
     *
     * @param curBitmap
     * @param nextBitmap
     */
    protected abstract void setBitmaps(Bitmap curBitmap, Bitmap nextBitmap);

    /**
     * 重置拖拽点
     */
    protected void resetTouchPoint() {
        // Parks the drag point just inside the top-left corner and zeroes touch_down. The subclass
        // then recomputes its corner, so the next frame starts from this rest position instead of
        // the last drag.
        float x = 0.1f;
        float y = 0.1f;
        mTouch.x = x;
        mTouch.y = y;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y);
    }

    /**
     * 跳转到书籍某一章
     *
     * @param chapterId
     */
    public void jumpToChapter(int chapterId) {
        // Opens the chapter at its start with {0, 0, 1}. On success it draws the same page into
        // both canvases, so the two buffers match. On failure it draws only the error page and,
        // unlike init, does not notify the listener.
        resetTouchPoint();
        int loadState = pagefactory.openBook(chapterId, new int[]{0, 0, 1});
        if (loadState == 0) {
            lastStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            pagefactory.onDrawFail(mCurrentPageCanvas);
        } else {
            lastStatus = BookStatus.LOAD_SUCCESS;
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
        }
        postInvalidate();
    }

    /**
     * 下一页
     */
    public void nextPage() {
        // Turns forward without animation by drawing the new page into both canvases. lastStatus
        // is updated even when there is no next page. Before init, nothing is drawn even though
        // the factory has already moved.
        BookStatus stats = pagefactory.nextPage();
        lastStatus = stats;
        if (stats == BookStatus.NO_NEXT_PAGE) {
            ToastUtils.showSingleToast("没有下一页啦");
        } else if (stats == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        } else if (stats == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
            if (isPrepared) {
                pagefactory.onDrawFail(mCurrentPageCanvas);
                pagefactory.onDrawFail(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    /**
     * 前一页
     */
    public void prePage() {
        // Mirror of nextPage for moving backward: it draws into both canvases, and only when
        // isPrepared.
        BookStatus stats = pagefactory.prePage();
        lastStatus = stats;
        if (stats == BookStatus.NO_PRE_PAGE) {
            ToastUtils.showSingleToast("没有上一页啦");
        } else if (stats == BookStatus.LOAD_SUCCESS) {
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        } else if (stats == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
            if (isPrepared) {
                pagefactory.onDrawFail(mCurrentPageCanvas);
                pagefactory.onDrawFail(mNextPageCanvas);
                postInvalidate();
            }
        }
    }

    /**
     * 字体大小调整
     *
     * @param fontSizeSp
     */
    public synchronized void setFontSize(int fontSizeSp) {
        // Every style setter follows this pattern: reset the drag point, change the factory, then
        // redraw both buffers if prepared. Here the new font size is saved to settings only when
        // the view is prepared.
        resetTouchPoint();
        pagefactory.setTextFont(fontSizeSp);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSize(fontSizeSp);
            postInvalidate();
        }
    }

    /**
     * 行距设置
     *
     * @param lineSpace
     */
    public synchronized void setLineSpace(float lineSpace) {
        // Line spacing is passed to the factory as is; it is not saved here, unlike the font size.
        resetTouchPoint();
        pagefactory.setLineSpace(lineSpace);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 切换字体样式
     */
    public synchronized void setTypeFace() {
        // The factory chooses the new typeface itself; this method only resets and redraws.
        resetTouchPoint();
        pagefactory.setTypeFace();
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 修改阅读主题
     *
     * @param fontColor
     * @param bgColor
     */
    public synchronized void setTextColor(int fontColor, int bgColor) {
        // Colours are passed straight to the factory; both buffers are repainted so neither shows
        // the old theme.
        resetTouchPoint();
        pagefactory.setTextColor(fontColor, bgColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 监听电池
     *
     * @param level
     */
    public void setBattery(int level) {
        // Only the current canvas is redrawn, so the next-page buffer shows the new level after
        // its next draw.
        pagefactory.setBattery(level);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 重绘当前页
     */
    public void setCurentPageCount() {
        // Repaints only the current-page buffer from the factory's present state.
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 重绘下一页
     */
    public void setNextPageCount() {
        // Repaints only the next-page buffer, for example after the factory's next page has
        // changed.
        if (isPrepared) {
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }


    public void setTime(String textTime) {
        // Stores the time text without redrawing; it appears the next time a canvas is drawn.
        pagefactory.setTime(textTime);
    }

    /**
     * 目录跳转
     *
     * @param position
     */
    public void setPosition(int[] position) {
        // Passes a two-element position array, unlike the three used elsewhere. On failure it
        // notifies the listener and returns without drawing or changing lastStatus. It does not
        // check isPrepared.
        int loadState = pagefactory.openBook(position[0], new int[]{position[1], position[2]});
        if (loadState == 0) {
            listener.onLoadChapterFailure(position[0]);
            return;
        }
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    public void setInSpeech(boolean inSpeech) {
        // When true, presses leave the current canvas unredrawn, drags never pass the slop test,
        // and side taps are routed as centre taps.
        this.inSpeech = inSpeech;
    }

    public abstract void setTheme(int theme);

    /**
     * 获取当前页的位置
     */
    public int[] getReadPos() {
        return pagefactory.getPosition();
    }

    /**
     * 获取当前页的标题
     *
     * @return String
     */
    public String getHeadLine() {
        // replaceAll treats "@" as a regular expression that matches the literal character, so
        // every "@" is removed from the headline.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    /**
     * 获取当前页的所有行内容
     *
     * @return 行内容
     */
    public Vector<String> getLines() {
        return pagefactory.getLines();
    }


    /**
     * 释放内存
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases factory resources, then recycles each bitmap once; the isRecycled check and
        // nulling stop a second detach from recycling twice.
        if (pagefactory != null) {
            pagefactory.recycle();
        }
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
            LogUtils.d("mCurPageBitmap recycle");
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
            LogUtils.d("mNextPageBitmap recycle");
        }
    }

}
