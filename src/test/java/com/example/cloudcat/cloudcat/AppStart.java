package com.example.cloudcat.cloudcat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import shopserver.ShopServer;

/**
 * The app's start (README): the stand-in server on its sample data, then the app as Android starts
 * it - the Application, the launcher activity that the manifest names - through to the main screen,
 * printing each screen that it reaches. Run by `mvn -B test -Dtest=AppStart`, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer(new File("stubs/server/data"));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== application " + app.getClass().getName());
            Activity screen = AppRun.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            while (true) {
                AppRun.settle();
                System.out.println("== screen " + screen.getClass().getName());
                System.out.println("   " + AppRun.texts(screen));
                if (screen instanceof Main2Activity) {
                    break;
                }
                AppRun.later(1000);
                Intent next = AppRun.nextStarted();
                if (next == null) {
                    Button button = button(screen.getWindow().getDecorView());
                    System.out.println("   (taps " + button.getText() + ")");
                    button.performClick();
                    next = AppRun.nextStarted();
                }
                screen = AppRun.follow(next);
            }
        } finally {
            server.stop();
        }
    }

    private static Button button(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
