/*
 * Robolectric tests of app utilities: push callbacks, WeChat sharing, login state, string and time
 * formatting, and the choice of chapter host. setUp starts the test server and empties the default
 * EventBus, whose subscriber tables outlive earlier tests' activities in the same JVM. The push
 * tests call the handlers the app registered on the UMeng PushAgent, as the SDK would, and read
 * the server's record through pushState. The share test installs a fake WeChat package and plays
 * WeChat's answers back through the SDK's own channel.
 */
package com.book.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.Screens;
import com.book.reader.base.Constant;
import com.book.reader.bean.Recommend;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.activity.SplashActivity;
import com.book.reader.ui.presenter.SplashPresenter;
import com.book.reader.view.readview.BaseReadView2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PushShareJobTest {
    /**
     * The current test's application, read again in setUp because Robolectric builds a new one for
     * each test.
     */
    private Application app;

    @Before
    public void setUp() {
        Screens.startServer();
        app = RuntimeEnvironment.getApplication();
        // Screens of former tests in this JVM were never destroyed: drop them from the shared EventBus.
        try {
            // Both tables are cleared together so the bus's two maps stay consistent; a reflective
            // failure fails setup instead of letting the test run with old subscribers.
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
                java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
                f.setAccessible(true);
                ((java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject pushState(String token) throws Exception {
        // Asks the test server what it has recorded for this token.
        URL url = new URL("https://api.bookreader.example/api/push/token?app_token=" + token);
        try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }

    @Test
    public void registeredTokenAndShelfIdsReachServerOnce() throws Exception {
        // The test needs the app outside its test-package mode.
        assertFalse(AppUtils.isTestPackge());
        Screens.toMainScreen();
        assertTrue(Screens.waitFor(() -> !com.book.reader.manager.CacheManager.getInstance().getBookShelfInfos().isEmpty(), 15000));

        // The UMeng SDK calls back the callback the app registered once its server hands out a device token.
        String token = "dev" + System.nanoTime();
        PushAgent.getInstance(app).getRegisterCallback().onSuccess(token);
        assertEquals(token, UMengPushUtils.GetInstance(app).mPushDeviceToken);
        // The wait needs the server to know the token and the app to have stored a non-empty
        // selfBookMd5 preference.
        assertTrue(Screens.waitFor(() -> pushState(token) != null && !SharedPreferencesUtil.getInstance().getString("selfBookMd5", "").isEmpty(), 15000));
        List<String> ids = new ArrayList<>();
        for (com.book.reader.db.BookShelfInfo b : com.book.reader.manager.CacheManager.getInstance().getBookShelfInfos()) ids.add(b.getBook_id());
        // The expected value is the shelf's ids sorted and joined with commas: ids 1004 and 1001
        // give "1001,1004".
        java.util.Collections.sort(ids);
        JsonObject state = pushState(token);
        assertEquals(String.join(",", ids), state.get("book_ids").getAsString());
        assertEquals(1, state.get("sends").getAsInt());
        // With the stored value current, UserUtils reports that no new upload is due.
        assertFalse(UserUtils.isUpdateSelfBookMd5(app));

        // The same shelf again (a new main screen): the token is activated, the ids are not sent twice.
        Robolectric.buildActivity(com.book.reader.ui.activity.MainActivity2.class).setup();
        Screens.waitFor(() -> false, 1500);
        assertEquals(1, pushState(token).get("sends").getAsInt());
    }

    @Test
    public void notificationClickWithBookIdOpensDetail() throws Exception {
        // A notification payload with the go_app action and a bookId in extra.
        JSONObject json = new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_app\","
                + "\"ticker\":\"新章\",\"title\":\"新章\",\"text\":\"星河剑歌更新了\"},\"extra\":{\"bookId\":\"1001\"}}");
        UMessage msg = new UMessage(json);
        msg.clickOrDismiss = true; // set by the SDK's notification receiver when the user taps
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        // The app opens the book's detail, and the SDK then brings the app's task up with its launcher screen.
        Intent detail = shadowOf(app).getNextStartedActivity(), launcher = shadowOf(app).getNextStartedActivity();
        // The two starts can come in either order, so they are swapped when the second is the
        // detail screen.
        if (launcher != null && launcher.getComponent().getClassName().equals(BookDetailActivity3.class.getName())) {
            Intent t = detail; detail = launcher; launcher = t;
        }
        assertEquals(BookDetailActivity3.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
    }

    /** WeChat's public signing certificate, which the SDK checks before it hands a request to the WeChat app. */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real PNG encoding of the thumbnail
    public void shareHandsWebPageToWeChatAndResultReachesListener() throws Exception {
        // The package manager gets WeChat's package signed with WECHAT_CERT, so the SDK treats
        // WeChat as installed and sends it the request as an Intent.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        final List<String> results = new ArrayList<>();
        // register() returns the same ShareUtil and is paired with unregister() at the end; the
        // listener records each outcome in call order.
        ShareUtil share = new ShareUtil(app).register();
        share.setListener(new ShareUtil.OnResponseListener() {
            public void onSuccess() { results.add("success"); }
            public void onFail(String info) { results.add(info); }
            public void onCancel() { results.add("cancel"); }
        });
        // Scene 1 is checked below to be the timeline and scene 0 the chat session; the request
        // travels as Intent extras, so Req and the message are rebuilt from the bundle.
        share.share(1, "https://api.bookreader.example/share/1001", "星河剑歌", "好书推荐");

        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        Bundle b = toWeChat.getExtras();
        SendMessageToWX.Req req = new SendMessageToWX.Req(b);
        WXMediaMessage msg = WXMediaMessage.Builder.fromBundle(b);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.transaction.startsWith("shareurl"));
        assertEquals("星河剑歌", msg.title);
        assertEquals("好书推荐", msg.description);
        assertEquals("https://api.bookreader.example/share/1001", ((WXWebpageObject) msg.mediaObject).webpageUrl);
        // The thumbnail is encoded image bytes; decoding them shows it was scaled to 150 px wide.
        android.graphics.Bitmap thumb = android.graphics.BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length);
        assertEquals(150, thumb.getWidth());

        share.share(0, "https://api.bookreader.example/share/1002", "万古灵脉", "");
        assertEquals(SendMessageToWX.Req.WXSceneSession, new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras()).scene);

        // WeChat answers by starting the app's <package>.wxapi.WXEntryActivity through the SDK's channel.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() { return "com.tencent.mm"; }
        };
        // Each code becomes one answer whose entry activity must be exported and finish right
        // after handling it; the listener's results pair with the codes in order, 0 success, -2
        // cancel, and -4, -5, -1 the three failure texts.
        for (int code : new int[]{0, -2, -4, -5, -1}) {
            BaseResp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            MMessageActV2.Args answer = new MMessageActV2.Args();
            answer.targetPkgName = app.getPackageName();
            answer.bundle = new Bundle();
            resp.toBundle(answer.bundle);
            answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            assertTrue(MMessageActV2.send(weChat, answer));
            Intent toEntry = shadowOf(app).getNextStartedActivity();
            // The resolved entry must be an activity-alias: targetActivity names the class that
            // actually runs.
            ActivityInfo entry = app.getPackageManager().resolveActivity(toEntry, 0).activityInfo;
            assertTrue(entry.exported);
            assertTrue(Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), toEntry).setup().get().isFinishing());
        }
        // Idling the main looper runs queued work, so every answer reaches the listener before the
        // list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success", "cancel", "发送被拒绝", "不支持错误", "发送返回"), results);
        share.unregister();
    }

    @Test
    public void userLoginStateIdTokenAndLogout() {
        assertFalse(UserUtils.isLogin());
        assertEquals("", UserUtils.getUserId());
        // Login is read from the stored UserInfo JSON; the numeric user_id comes back as a string
        // and the token as stored.
        SharedPreferencesUtil.getInstance().putString("UserInfo", "{\"code\":200,\"data\":{\"user_id\":10001,\"token\":\"tk1\",\"nickname\":\"n\"}}");
        assertTrue(UserUtils.isLogin());
        assertEquals("10001", UserUtils.getUserId());
        assertEquals("tk1", UserUtils.getUserToken());
        // LogOut clears that state: isLogin turns false and the token reads empty.
        UserUtils.LogOut(app);
        assertFalse(UserUtils.isLogin());
        assertEquals("", UserUtils.getUserToken());
    }

    @Test
    public void stringRules() {
        // mod1000 keeps the last three digits and pads with zeros: 5 → "005", "1001" → "001",
        // "1234567" → "567"; text with a letter gives "".
        assertEquals("005", StringUtils.mod1000(5));
        assertEquals("023", StringUtils.mod1000("23"));
        assertEquals("001", StringUtils.mod1000("1001"));
        assertEquals("567", StringUtils.mod1000("1234567"));
        assertEquals("", StringUtils.mod1000("12a"));
        // TransScore divides a two- or three-digit score by ten ("85" → "8.5", "100" → "10.0");
        // one digit is left as is, the text "null" gives "0.0" and "" stays "".
        assertEquals("8.5", StringUtils.TransScore("85"));
        assertEquals("10.0", StringUtils.TransScore("100"));
        assertEquals("7", StringUtils.TransScore("7"));
        assertEquals("0.0", StringUtils.TransScore("null"));
        assertEquals("", StringUtils.TransScore(""));
        // formatContent drops ordinary and no-break spaces and the blank line, and starts each
        // paragraph with two ideographic spaces.
        assertEquals("\u3000\u3000第一段\n\u3000\u3000第二段", StringUtils.formatContent("第 一段\n\n第二\u00a0段"));
        // Mixed Chinese and ASCII text is detected as UTF-8.
        assertEquals("UTF-8", SplashPresenter.getEncoding("星河 abc"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the reader lays out its pages
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void splashKeepsChapterHostsAndLaterBlockReadsFromSecondHost() throws Exception {
        // The wait below needs the splash's ad-token list in CacheManager, since host choice reads
        // it.
        Activity main = Screens.toMainScreen();
        // The splash's ad-token file (books.json "advert"): book ids in blocks of 1100, one content host a block.
        assertTrue(Screens.waitFor(() -> !com.book.reader.manager.CacheManager.getInstance().getADTokens().isEmpty(), 5000));
        // Both URLs start on the first host; getNewContentUrl moves them by the id's block: 1001
        // is in the first block of 1100 ids and keeps its host, 1101 is in the second and moves to
        // the second host.
        String first = Constant.Book_Content + "001/1001/1.txt", later = Constant.Book_Content + "101/1101/1.txt";
        assertEquals(first, StringUtils.getNewContentUrl(first, "1001"));
        assertEquals("https://api2.reader.example/book_content/101/1101/1.txt", StringUtils.getNewContentUrl(later, "1101"));
        assertEquals("https://api2.reader.example/x", StringUtils.getNewContentUrl("https://api.reader.example/x", "5000")); // past the list: its last host

        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = "1101";
        book.title = "灵墟志·卷1";
        // Opening book 1101 makes the reader fetch chapter 1 through that mapping.
        ReadActivity3.startActivity(main, book, book.title, 1, "0");
        Activity reader = Screens.followNext(5000);
        FrameLayout pages = reader.findViewById(R.id.flReadWidget);
        // The first child of flReadWidget is the page view; non-empty lines mean the chapter was
        // downloaded and laid out.
        assertTrue(Screens.waitFor(() -> pages.getChildCount() > 0 && !((BaseReadView2) pages.getChildAt(0)).getLines().isEmpty(), 15000));
        assertTrue(String.join("", ((BaseReadView2) pages.getChildAt(0)).getLines()).contains("第1卷开篇。执灯的少年"));
        boolean fromSecond = false;
        // A 200 line under the http log tag for the second host's chapter URL proves the text came
        // from there.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("http"))
            fromSecond |= l.msg.startsWith("<-- 200 OK https://api2.reader.example/book_content/101/1101/1.txt");
        assertTrue(fromSecond);
    }

    @Test
    public void timeFormats() {
        // Pinning the default zone to GMT+8 makes the formatted strings the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // getToLong parses a full date-time into epoch milliseconds and returns 0 for unparsable
        // text.
        assertEquals(1700000000000L, TimeStampUtils.getToLong("2023-11-15 06:13:20"));
        assertEquals(0, TimeStampUtils.getToLong("bad"));
        // getString and getString4 take milliseconds, getString4 also printing the milliseconds;
        // getStringDay, getStringTime and getString2 take seconds, so 1700000000 there is the same
        // instant as 1700000000000.
        assertEquals("2023-11-15 06:13:20", TimeStampUtils.getString("1700000000000"));
        assertEquals("2023-11-15 06:13:20.123", TimeStampUtils.getString4("1700000000123"));
        assertEquals("2023-11-15", TimeStampUtils.getStringDay("1700000000"));
        assertEquals("2023-11-15 06:13", TimeStampUtils.getStringTime("1700000000"));
        assertEquals("2023/11/15 06:13:20", TimeStampUtils.getString2("1700000000"));
        // An empty timestamp gives an empty day string.
        assertEquals("", TimeStampUtils.getStringDay(""));
        assertEquals("20", TimeStampUtils.getMinuteStamp_3("170000020"));
        // The two current-time stamps must have the same length.
        assertEquals(TimeStampUtils.getTimeStamp().length(), TimeStampUtils.getStamp10().length());
    }
}
