package com.book.reader;

import android.app.Activity;

import com.book.reader.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): starts the book server stand-in, then the app from its manifest (ReaderApplication, the launcher
 * SplashActivity), follows the activities it starts and prints each screen's name and visible text, writing a screenshot
 * of each to target/screens. On a first run the app asks for a sex; the start answers as a user would, choosing "男生".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.startServer();
        File dir = new File("target/screens");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; screen != null && i < 4; i++) {
            Screens.waitFor(() -> false, 300);
            String name = screen.getClass().getSimpleName();
            System.out.println("== " + name + " " + Screens.screenshot(screen, dir, i + "-" + name));
            System.out.println(String.join(" | ", Screens.visibleText(screen.getWindow().getDecorView())));
            if (name.equals("ChangeSexActivity")) {
                System.out.println("-- tapping 男生");
                screen.findViewById(R.id.ll_sex_man).performClick();
            }
            if (name.equals("MainActivity2")) break;
            screen = Screens.followNext(15000);
        }
    }
}
