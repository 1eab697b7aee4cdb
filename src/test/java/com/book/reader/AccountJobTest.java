/*
 * Robolectric tests that drive the My tab, login, register, settings, profile, customer-service
 * chat and web screens while the app talks to the book server over HTTPS. Before each test the
 * server is started and ButterKnife's click switch is turned back on. After each test the server's
 * release is reset to version 1. Tests mix taps with direct calls through server(): register and
 * loggedIn can create a user and store it in preferences before startApp. Screens.waitFor runs the
 * main looper until a condition holds, which lets results from background requests reach the
 * screens.
 */
package com.book.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.book.reader.base.Constant;
import com.book.reader.bean.FeedbackBean;
import com.book.reader.ui.adapter.FeedbackAdapter;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.activity.ChangePasswordActivity;
import com.book.reader.ui.activity.ChangeSexActivity;
import com.book.reader.ui.activity.CustomerServiceActivity2;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.RegisterActivity;
import com.book.reader.ui.activity.SettingActivity2;
import com.book.reader.ui.activity.SplashActivity;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.fragment.MyFragment;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

/** The My tab, account screens, settings, customer service and the web page, against the book server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Before
    public void server() throws Exception {
        // Called before every test; the server must be up before any screen or helper sends a
        // request.
        Screens.startServer();
        // A tap that ended the previous test can leave ButterKnife's static switch off, and then
        // the first tap of this test would be ignored.
        Screens.reopenClicks();
    }

    @After
    public void releaseBack() throws Exception {
        // Posts version 1 with an empty body so later tests see no newer release. Without it, the
        // release posted in aNewerServerVersionOffersTheUpdateAndTheDownloadIsChecked would make
        // every later startApp show the update offer.
        server("POST", "api/app/release?versionCode=1&versionName=1.0", new byte[0]);
    }

    @Test
    public void registerThenLoginThenLogoutThroughTheScreens() throws Exception {
        // A fresh random number each run, so registering does not collide with users left by
        // earlier runs.
        String phone = newPhone();
        MainActivity2 main = startApp();
        MyFragment my = myTab(main);
        // The name row shows the login prompt and the ID row is hidden while nobody is logged in.
        assertEquals("请登陆", text(my, R.id.tv_name));
        assertEquals(View.GONE, my.getView().findViewById(R.id.tv_id).getVisibility());

        click(my, R.id.ll_login);
        Activity login = Screens.followNext(5000);
        assertTrue(login instanceof LoginActivity);
        tap(login.findViewById(R.id.text_register));
        // The intent is peeked, not taken, so followNext can still launch it; it is kept to hand
        // the register screen's result back to login at the line that calls receiveResult.
        Intent toRegister = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity register = Screens.followNext(5000);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.edit_dengluming, phone);
        tap(register.findViewById(R.id.tv_get_code));
        // The code button turns into a countdown ending in 秒 once the server accepts the request,
        // and it stays disabled while counting.
        assertTrue(Screens.waitFor(() -> ((TextView) register.findViewById(R.id.tv_get_code)).getText().toString().endsWith("秒"), 10000));
        assertEquals("验证码已发送至手机，请注意查收！", ShadowToast.getTextOfLatestToast());
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());

        type(register, R.id.edit_password, "secret1");
        type(register, R.id.edit_password_confirm, "secret1");
        tap(register.findViewById(R.id.text_register));
        assertTrue(Screens.waitFor(register::isFinishing, 10000));
        // The register screen finishes with result code 20. Robolectric does not deliver it to
        // login by itself, so the test passes the same code back and checks that login then
        // finishes too.
        assertEquals(20, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(toRegister, 20, new Intent());
        assertTrue(login.isFinishing());
        // Registering logs the user in with the phone number as the nickname, and the My tab shows
        // it without being reopened.
        assertEquals(phone, UserUtils.getUserInfo().getData().getNickname());
        assertEquals(phone, text(my, R.id.tv_name));
        assertEquals("ID:" + UserUtils.getUserId(), text(my, R.id.tv_id));

        click(my, R.id.ll_set);
        Activity setting = Screens.followNext(5000);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_unlogin).getVisibility());
        tap(setting.findViewById(R.id.tv_unlogin));
        assertTrue(ShadowToast.showedToast("退出登陆成功"));
        assertFalse(UserUtils.isLogin());
        assertEquals("请登陆", text(my, R.id.tv_name));
        // Logging out leaves a question dialog about keeping the shelf; the test only reads its
        // message and leaves it open.
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("是否保留当前的书架信息？", ((TextView) question.findViewById(android.R.id.message)).getText().toString());

        // A second login with the same credentials proves the account exists on the server, not
        // only in local state.
        click(my, R.id.ll_login);
        Activity login2 = Screens.followNext(5000);
        type(login2, R.id.edit_dengluming, phone);
        type(login2, R.id.edit_password, "secret1");
        tap(login2.findViewById(R.id.text_login));
        assertTrue(Screens.waitFor(login2::isFinishing, 10000));
        assertEquals(phone, text(my, R.id.tv_name));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndLoginSyncsTheShelf() throws Exception {
        String phone = newPhone();
        JsonObject user = register(phone, "secret1");
        // Puts book 1003 on the user's server shelf before the app starts, so the last check can
        // only pass if login copies the server shelf into the local cache.
        server("GET", "api/shelf/add?book_id=1003&token=" + user.getAsJsonObject("data").get("token").getAsString(), null);
        MainActivity2 main = startApp();
        MyFragment my = myTab(main);
        click(my, R.id.ll_login);
        Activity login = Screens.followNext(5000);
        type(login, R.id.edit_dengluming, phone);
        type(login, R.id.edit_password, "wrong12");
        tap(login.findViewById(R.id.text_login));
        // The toast text comes from the server's answer to a wrong password; login stays open and
        // no user is stored.
        assertTrue(Screens.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin());

        type(login, R.id.edit_password, "secret1");
        tap(login.findViewById(R.id.text_login));
        assertTrue(Screens.waitFor(login::isFinishing, 10000));
        assertEquals("ID:" + user.getAsJsonObject("data").get("user_id").getAsString(), text(my, R.id.tv_id));
        assertTrue(Screens.waitFor(() -> !CacheManager.getInstance().getBookShelfInfos("1003").isEmpty(), 10000));
    }

    @Test
    public void registerInputChecksAndServerRefusal() throws Exception {
        String phone = newPhone();
        // Registers the phone through the server first, so the final submit on the screen must be
        // refused as a duplicate.
        register(phone, "secret1");
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row holds user name, password, confirmation, the button to tap, and the toast
        // expected. Every row is checked locally, before any request, on the same activity.
        String[][] cases = {
                {"", "", "", "text_register", "注册用户名不能为空"},
                {phone, "12345", "12345", "text_register", "密码需6位数以上"},
                {phone, "123456", "123457", "text_register", "确认密码不一致"},
                {"", "", "", "tv_get_code", "注册手机号码不能为空"},
                {"1234567", "", "", "tv_get_code", "手机格式不正确"}};
        for (String[] c : cases) {
            type(register, R.id.edit_dengluming, c[0]);
            type(register, R.id.edit_password, c[1]);
            type(register, R.id.edit_password_confirm, c[2]);
            // The fourth column picks the button: tv_get_code for the code request, anything else
            // for register.
            tap(register.findViewById(c[3].equals("tv_get_code") ? R.id.tv_get_code : R.id.text_register));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        type(register, R.id.edit_dengluming, phone);
        type(register, R.id.edit_password, "secret1");
        type(register, R.id.edit_password_confirm, "secret1");
        tap(register.findViewById(R.id.text_register));
        assertTrue(Screens.waitFor(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(register.isFinishing());
        // After the refusal the code button shows its retry text rather than a countdown.
        assertEquals("重新获取验证码", ((TextView) register.findViewById(R.id.tv_get_code)).getText().toString());
    }

    @Test
    public void changePasswordFromSettingsIsCheckedByTheServer() throws Exception {
        String phone = newPhone();
        // Stores the registered user in preferences so the app starts logged in and no login
        // screen is involved.
        loggedIn(register(phone, "secret1"));
        MyFragment my = myTab(startApp());
        click(my, R.id.ll_set);
        Activity setting = Screens.followNext(5000);
        tap(setting.findViewById(R.id.chang_password));
        Activity change = Screens.followNext(5000);
        assertTrue(change instanceof ChangePasswordActivity);
        // Local checks on the change-password form: missing old password, new password shorter
        // than 6, and mismatched new passwords.
        String[][] cases = {{"", "123456", "123456", "请输入原密码"}, {"secret1", "12345", "12345", "新密码需6位数以上"},
                {"secret1", "123456", "654321", "两次新密码不一致"}};
        for (String[] c : cases) {
            changePassword(change, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A wrong old password passes the local checks and is refused by the server.
        changePassword(change, "notmine", "secret2", "secret2");
        assertTrue(Screens.waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        changePassword(change, "secret1", "secret2", "secret2");
        assertTrue(Screens.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Screens.waitFor(change::isFinishing, 3000));
        // Checks the change on the server itself: the JSON code is 400 for the old password and
        // 200 for the new one.
        assertEquals(400, code(server("GET", "api/user/login?user_name=" + phone + "&password=secret1", null)));
        assertEquals(200, code(server("GET", "api/user/login?user_name=" + phone + "&password=secret2", null)));
    }

    @Test
    public void loggedOutTheAccountRowsAskForLogin() {
        // No user is stored here, so every account row must refuse or redirect.
        MyFragment my = myTab(startApp());
        click(my, R.id.ll_feedback);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(my, R.id.ll_person_info);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // The person-info row opens login after its toast, and followNext consumes that start.
        assertTrue(Screens.followNext(5000) instanceof LoginActivity);
        click(my, R.id.ll_set);
        Activity setting = Screens.followNext(5000);
        assertEquals(View.GONE, setting.findViewById(R.id.tv_unlogin).getVisibility());
        tap(setting.findViewById(R.id.chang_password));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Nothing is left in the start queue, so the change-password row started no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileEditIsSavedOnTheServerAndShownOnTheMyTab() throws Exception {
        JsonObject user = register(newPhone(), "secret1");
        String id = user.getAsJsonObject("data").get("user_id").getAsString();
        loggedIn(user);
        MyFragment my = myTab(startApp());
        click(my, R.id.ll_person_info);
        Activity person = Screens.followNext(5000);
        assertTrue(person instanceof PersonInfoActivity);

        tap(person.findViewById(R.id.ll_nickname));
        AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
        // The nickname dialog's input field is found by walking its view tree for the first
        // EditText.
        find(nick.getWindow().getDecorView(), EditText.class).setText("书虫小王");
        tap(nick.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Screens.waitFor(() -> "书虫小王".equals(UserUtils.getUserInfo().getData().getNickname()), 10000));
        assertEquals("书虫小王", text(my, R.id.tv_name));

        tap(person.findViewById(R.id.ll_sex));
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks list item 1; the screen then shows 女, and the server stores sex "2", which is
        // checked at the end.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        assertTrue(Screens.waitFor(() -> "女".equals(((TextView) person.findViewById(R.id.tv_sex)).getText().toString()), 10000));

        // The image bytes come from the server and are served under a fake content URI, so the
        // upload can be compared byte for byte.
        byte[] png = server("GET", "img/head.png", null);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(person.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        tap(person.findViewById(R.id.ll_head));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo));
        // The photo item of the popup starts an ACTION_PICK for a result; the test answers with
        // the registered URI as the system picker would.
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is done when the stored user's image path ends in /img/head/<user id>.png,
        // and the server then returns the same bytes.
        assertTrue(Screens.waitFor(() -> UserUtils.getUserInfo().getData().getUser_img().contains("/img/head/" + id + ".png"), 10000));
        assertTrue(java.util.Arrays.equals(png, server("GET", "img/head/" + id + ".png", null)));
        // A fresh login through the server reads the stored profile, showing the nickname and sex
        // were saved remotely and not only in the app.
        JsonObject stored = new JsonParser().parse(new String(server("GET", "api/user/login?user_name="
                + user.getAsJsonObject("data").get("user_name").getAsString() + "&password=secret1", null), "UTF-8")).getAsJsonObject();
        assertEquals("书虫小王", stored.getAsJsonObject("data").get("nickname").getAsString());
        assertEquals("2", stored.getAsJsonObject("data").get("sex").getAsString());
    }

    @Test
    public void redDotFollowsTheServersCountAndASentMessageIsInHistoryOnReopening() throws Exception {
        JsonObject user = register(newPhone(), "secret1");
        String id = user.getAsJsonObject("data").get("user_id").getAsString();
        // Sends the user's message straight to the server, and its reply raises the user's
        // new-message count before the app starts.
        server("GET", "api/message/replymessage?userid=" + id + "&content=" + java.net.URLEncoder.encode("你好", "UTF-8"), null);
        Thread.sleep(1100); // the service's reply is stamped a second after the message, by the wall clock
        loggedIn(user);
        MainActivity2 main = startApp();
        MyFragment my = myTab(main);
        // setRedDot is called on every poll so the tab reads the count again until it shows 1.
        assertTrue(Screens.waitFor(() -> { my.setRedDot(); return "1".equals(text(my, R.id.tv_red_dot)); }, 10000));
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.tv_red_dot).getVisibility());

        click(my, R.id.ll_feedback);
        Activity chat = Screens.followNext(5000);
        assertTrue(chat instanceof CustomerServiceActivity2);
        assertTrue(Screens.waitFor(() -> chat(chat).contains("你好"), 10000));
        // Opening the chat marks the messages read on the server, so the count drops to 0.
        assertEquals(0, newMessages(id));

        tap(chat.findViewById(R.id.tv_submit));
        assertEquals("内容不能为空！！", ShadowToast.getTextOfLatestToast());
        EditText input = chat.findViewById(R.id.et_title);
        // Text containing an emoji is rejected by the input field, leaving it empty.
        input.setText("书\ud83d\ude00");
        assertEquals("", input.getText().toString());
        input.setText("第三章缺字");
        tap(chat.findViewById(R.id.tv_submit));
        assertTrue(Screens.waitFor(() -> chat(chat).contains("第三章缺字"), 10000));
        input.setText("再问一次");
        tap(chat.findViewById(R.id.tv_submit));
        // A second submit right after the first is refused locally with the rate-limit toast.
        assertEquals("频繁操作，请稍后", ShadowToast.getTextOfLatestToast());
        tap(chat.findViewById(R.id.ll_back));

        click(my, R.id.ll_feedback);
        // Opening the chat again must load the sent message from the server's history, not from
        // the closed screen.
        Activity again = Screens.followNext(5000);
        assertTrue(Screens.waitFor(() -> chat(again).contains("第三章缺字"), 10000));
        // the screen's own refresh every 10 s takes in the service's reply
        assertTrue(Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Each poll advances the main looper by 10 s so the screen's timed refresh runs; it
            // ends when nothing is unread and the list holds exactly 4 entries.
            return newMessages(id) == 0 && chat(again).size() == 4;
        }, 20000));
        tap(again.findViewById(R.id.ll_back));
        // Ten minutes of looper time lets the My tab's own timed work run after the chat closes,
        // so the count and red dot clear without a direct call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(Screens.waitFor(() -> Constant.messageNum == 0
                && my.getView().findViewById(R.id.tv_red_dot).getVisibility() == View.INVISIBLE, 10000));
    }

    @Test
    public void settingsSwitchVersionAndCacheClearingLeaveShelfBooks() throws Exception {
        MyFragment my = myTab(startApp());
        List<BookShelfInfo> shelf = CacheManager.getInstance().getBookShelfInfos();
        // Makes sure book 1001 is on the local shelf, adding it only if missing so repeated runs
        // do not duplicate it.
        if (CacheManager.getInstance().getBookShelfInfos("1001").isEmpty()) {
            BookShelfInfo info = new BookShelfInfo();
            info.setBook_id("1001");
            info.setBook_title("shelf book");
            shelf.add(info);
            CacheManager.getInstance().saveBookShelfInfos(shelf);
        }
        String off = "1002";
        // Looks for an id that is not on the shelf: 1002 first, then 1003 and up, stopping at the
        // first free one.
        for (int i = 2; !CacheManager.getInstance().getBookShelfInfos(off).isEmpty(); i++) off = String.valueOf(1000 + i);
        // Writes 3000 bytes for the shelf book and 2 × 2048 for the other. The expected 4.00KB is
        // 4096 bytes, so the cache size counts only books off the shelf.
        write(com.book.reader.utils.FileUtils.getChapterFile("1001", 1), 3000);
        write(com.book.reader.utils.FileUtils.getChapterFile(off, 1), 2048);
        write(com.book.reader.utils.FileUtils.getChapterFile(off, 2), 2048);

        click(my, R.id.ll_set);
        Activity setting = Screens.followNext(5000);
        TextView size = setting.findViewById(R.id.tvCacheSize);
        assertTrue(Screens.waitFor(() -> "4.00KB".equals(size.getText().toString()), 10000));
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tvVerson)).getText().toString());
        // The row with this id turns on volume-key page flipping.
        tap(setting.findViewById(R.id.noneCoverCompat));
        assertTrue(SettingManager.getInstance().isVolumeFlipEnable());

        tap(setting.findViewById(R.id.cleanCache));
        // The confirm button of the cleaning dialog carries the id tv_addbookshelf.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_addbookshelf));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.waitFor(() -> "0".equals(size.getText().toString()), 10000));
        // Only the off-shelf chapter is removed; the shelf book keeps all 3000 bytes.
        assertEquals(null, CacheManager.getInstance().getChapterFile(off, 1));
        assertEquals(3000, CacheManager.getInstance().getChapterFile("1001", 1).length());
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateAndTheDownloadIsChecked() throws Exception {
        // With the release reset to version 1, checking for updates reports that the app is
        // current.
        Activity setting = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        tap(setting.findViewById(R.id.feedBack));
        assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());

        // Publishes version 2 named 1.1, using the build's resource package as the download body.
        server("POST", "api/app/release?versionCode=2&versionName=1.1",
                java.nio.file.Files.readAllBytes(new File("target/resources.ap_").toPath()));
        MyFragment my = myTab(startApp());
        // On startup the app offers the update by itself; the dialog is dismissed so the settings
        // check below opens a new one.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_addbookshelf) != null, 5000));
        ShadowDialog.getLatestDialog().dismiss();
        click(my, R.id.ll_set);
        Activity setting2 = Screens.followNext(5000);
        tap(setting2.findViewById(R.id.feedBack));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("立即更新", ((TextView) offer.findViewById(R.id.tv_addbookshelf)).getText().toString());

        // External storage must be mounted, or the download would not start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(offer.findViewById(R.id.tv_addbookshelf));
        android.widget.ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.id_progress);
        // the whole APK came (the given loop ends at 99 %), then the package/signature check refused it
        assertTrue(Screens.waitFor(() -> bar.getProgress() >= 99 && "下载失败！！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused download leaves no file, and no installer screen is started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "feiduzhuishu/1.1.apk").exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void webPageLoadsItsUrlWithTheLoadingDialog() {
        String url = "https://api.bookreader.example/img/font.png";
        // A plain activity is built to call the static starter, which queues WebActivity for
        // followNext.
        WebActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), url);
        Activity web = Screens.followNext(5000);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page callbacks are called directly: starting a page shows the loading dialog and
        // finishing hides it.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    private static MainActivity2 startApp() {
        // Starts the launcher screen and waits up to 15 s for the next screen, since startup may
        // wait on the server.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity next = Screens.followNext(15000);
        // Only a first run asks for sex; the test answers with the male row and follows on.
        if (next instanceof ChangeSexActivity) {
            tap(next.findViewById(R.id.ll_sex_man));
            next = Screens.followNext(5000);
        }
        // On failure the message shows the screen reached and the next queued start.
        assertTrue(String.valueOf(next) + " " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(), next instanceof MainActivity2);
        return (MainActivity2) next;
    }

    private static MyFragment myTab(MainActivity2 main) {
        // Taps the third bottom tab, then polls the fragment manager because the fragment may
        // attach later; the one-element array lets the lambda hand out its result.
        tap(main.findViewById(R.id.ll_item3));
        MyFragment[] my = new MyFragment[1];
        Screens.waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MyFragment && f.getView() != null) my[0] = (MyFragment) f;
            return my[0] != null;
        }, 5000);
        assertNotNull(my[0]);
        return my[0];
    }

    private static void click(MyFragment my, int id) {
        tap(my.getView().findViewById(id));
    }

    private static void tap(View v) {
        Screens.tap(v);
    }

    private static String text(MyFragment my, int id) {
        return ((TextView) my.getView().findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void changePassword(Activity a, String old, String p1, String p2) {
        type(a, R.id.edit_password_old, old);
        type(a, R.id.edit_password, p1);
        type(a, R.id.edit_password_confirm, p2);
        tap(a.findViewById(R.id.text_change));
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The messages the chat list holds, oldest first. */
    private static List<String> chat(Activity chat) {
        List<String> out = new java.util.ArrayList<>();
        RecyclerView rv = chat.findViewById(R.id.rv_history);
        // Reads the adapter's data, not the drawn rows, so messages scrolled out of view still
        // count.
        for (FeedbackBean.DataBean m : ((FeedbackAdapter) rv.getAdapter()).getAllData()) out.add(m.getContent());
        return out;
    }

    private static void write(File f, int bytes) throws Exception {
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    private static String newPhone() {
        // nextInt gives 0 to 899999998, so the sum always has 9 digits; for example 0 gives
        // 13100000000, an 11-digit number starting with 13.
        return "13" + (100000000 + new Random().nextInt(899999999));
    }

    /** A user registered earlier (another session): the server's answer as the app stores it. */
    private static JsonObject register(String name, String pass) throws Exception {
        // The JSON is returned unchanged, so loggedIn can store it just as the app would.
        return new JsonParser().parse(new String(server("GET", "api/user/register?user_name=" + name + "&password=" + pass, null), "UTF-8")).getAsJsonObject();
    }

    private static void loggedIn(JsonObject userInfo) {
        // Must run before startApp: the app reads this preference key when it starts.
        SharedPreferencesUtil.getInstance().putString("UserInfo", userInfo.toString());
    }

    private static int newMessages(String id) throws Exception {
        // Reads the server's new_message_count for the user, independent of what the app shows.
        return new JsonParser().parse(new String(server("GET", "api/dynamic/info?userid=" + id, null), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("new_message_count").getAsInt();
    }

    private static int code(byte[] json) throws Exception {
        // Returns the JSON code field of an answer, not the HTTP status.
        return new JsonParser().parse(new String(json, "UTF-8")).getAsJsonObject().get("code").getAsInt();
    }

    static byte[] server(String method, String path, byte[] body) throws Exception {
        // Every request goes to the same HTTPS host, so test setup and the app reach the same
        // server.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.bookreader.example/" + path).openConnection();
        c.setRequestMethod(method);
        // A body is sent only when one is given; an empty array still makes a request with a
        // zero-length body.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
