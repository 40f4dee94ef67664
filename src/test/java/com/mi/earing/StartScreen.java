package com.mi.earing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.earing.base.utils.PreferenceHelper;
import com.mi.earing.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does (README "Start"): the server stand-in and the host setting
 * come with StubServerApp; SplashActivity gets the launcher intent, the looper runs, and the screen
 * reached is printed (activity, visible fragments, texts) with a screenshot in target/. A returning
 * user by default (guide seen, tags done); -Dstart.firstRun=true shows the first start.
 * Native graphics, so the screenshot holds what is drawn (the other tests keep the default mode).
 * Run: mvn -B -ntp test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // a device has an Android id (the start's daily report sends it); Robolectric's has none
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a2b9c0d1e3f4a6b");
        if (!Boolean.getBoolean("start.firstRun")) {
            PreferenceHelper.INSTANCE.putBoolean("key_view_pager_guide", true);
            new SpManager(RuntimeEnvironment.getApplication()).putBoolean("like_tag_skip", true);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        run(2000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            print(screen);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
            screen = controller.setup().get();
            run(2000);
            next = shadowOf(screen).getNextStartedActivity();
        }
        print(screen);
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), "   ");
        }
        View root = activity.getWindow().getDecorView();
        texts(root);
        View content = activity.findViewById(android.R.id.content);
        if (content.getWidth() > 0 && content.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            File file = new File("target", "screen-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file);
        }
    }

    private static void fragments(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible()) {
                System.out.println(indent + "fragment: " + f.getClass().getName());
                fragments(f.getChildFragmentManager(), indent + "   ");
            }
        }
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
