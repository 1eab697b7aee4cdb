/*
 * Start-up tests: the splash screen goes through ChangeSexActivity to MainActivity2 once it has
 * the server's configuration in Constant, and shows a retry layout instead when the network is
 * down or the configuration request fails. In both failure cases the splash starts nothing until
 * the retry button is pressed, and pressing it hides the layout and goes on to the sex choice.
 * Every test starts the local server first.
 */
package com.book.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.book.reader.base.Constant;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.activity.ChangeSexActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Runs before each test because the splash asks the server for its configuration.
     */
    @Before
    public void server() {
        Screens.startServer();
    }

    @Test
    public void firstRunGoesThroughSexChoiceToMainWithServerConfig() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first screen after the splash is the sex choice when no choice has been saved.
        Activity sex = Screens.followNext(15000);
        assertTrue(sex instanceof ChangeSexActivity);
        // By the time the choice screen is up, the API and image base addresses and the room and
        // category lists are filled in.
        assertTrue(Constant.Base_API_URL.startsWith("https://api.bookreader.example"));
        assertTrue(Constant.Base_IMG_URL.startsWith("https://"));
        assertTrue(Constant.BASE_BOOK_ROOM.size() >= 2);
        assertTrue(Constant.BASE_BOOK_CLASSIFY.size() >= 1);

        sex.findViewById(R.id.ll_sex_man).performClick();
        // Picking a sex finishes the choice screen, and the next started activity is the main
        // screen.
        assertTrue(sex.isFinishing());
        Activity main = Screens.followNext(5000);
        assertTrue(main instanceof MainActivity2);
        List<String> text = Screens.visibleText(main.getWindow().getDecorView());
        for (String tab : new String[]{"书架", "书城", "分类", "排行", "我的"}) {
            assertTrue(tab, text.contains(tab));
        }
        assertNotNull(splash);
    }

    @Test
    public void offlineSplashShowsRetryAndGetsThroughWhenNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline part.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.waitFor(() -> false, 300);
        // With no network, the retry layout shows and no next activity has been started.
        assertEquals(View.VISIBLE, splash.mViewNetWorkLayout.getVisibility());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        splash.mViewNetWorkBtn.performClick();
        // The layout hides as soon as retry is pressed, before the request completes.
        assertEquals(View.GONE, splash.mViewNetWorkLayout.getVisibility());
        assertTrue(Screens.followNext(15000) instanceof ChangeSexActivity);
    }

    @Test
    public void configRequestFailingOnlineShowsRetryAndGetsThroughOnceServerAnswers() throws Exception {
        // no config kept from an earlier start; the network is up, but requests go through a proxy where nothing listens
        CacheManager.getInstance().removeAllNetResponseData();
        // The server's address can be overridden with the stub.ip system property and defaults to
        // the loopback address.
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        int closedPort;
        // Binding port 0 takes a free port; try-with-resources closes the socket, so the port is
        // known and nothing listens on it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(ip))) {
            closedPort = free.getLocalPort();
        }
        // These standard JVM properties send HTTPS requests through that closed port, so they fail
        // while the network still reports as connected.
        System.setProperty("https.proxyHost", ip);
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Screens.waitFor(() -> splash.mViewNetWorkLayout.getVisibility() == View.VISIBLE, 10000);
        } finally {
            // Cleared in finally so the retry below, and later tests, connect directly even if
            // setup throws.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertEquals(View.VISIBLE, splash.mViewNetWorkLayout.getVisibility());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // With the proxy gone, the retry reaches the server and the start-up continues.
        splash.mViewNetWorkBtn.performClick();
        assertEquals(View.GONE, splash.mViewNetWorkLayout.getVisibility());
        assertTrue(Screens.followNext(15000) instanceof ChangeSexActivity);
    }
}
