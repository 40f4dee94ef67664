/*
 * Launches SplashActivity with a launcher intent and checks where it routes according to two
 * flags: "key_view_pager_guide" in PreferenceHelper (the guide was seen) and "like_tag_skip" in
 * SpManager (the tags are done). With both set, the splash finishes and starts MainActivity.
 * Otherwise it shows the guide pager, the tag chooser, or the guide with the chooser added but
 * hidden. Fragments are found by visibility or by a tag equal to their class name. The static
 * startMain and mainIntent helpers let other tests start the main screen as the splash would, with
 * the same device setup.
 */
package com.mi.earing.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.mi.earing.MainActivity;
import com.mi.earing.R;
import com.mi.earing.SpManager;
import com.mi.earing.StubServerApp;
import com.mi.earing.base.utils.PreferenceHelper;

import static com.mi.earing.MainLooper.runFor;
import static com.mi.earing.MainLooper.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** J01-J03: the launcher's splash routes by its two flags to main, the guide and the tag chooser. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads and writes the chosen tag set and the skip flag in the app context's SpManager.
     */
    private final SpManager sp = new SpManager(RuntimeEnvironment.getApplication());

    /**
     * Runs before each test; mainIntent calls it on its own instance, which JUnit does not set up.
     */
    @org.junit.Before
    public void device() {
        // a device has an Android id (the start's daily report sends it); Robolectric's has none
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a2b9c0d1e3f4a6b");
    }

    @Test
    public void bothFlagsGoStraightToMain() {
        flags(true, true);
        SplashActivity splash = launch();
        // The splash finishes after starting main, so waiting for isFinishing makes sure the start
        // was recorded.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The app as a returning user starts it from the launcher: the splash, then the main screen it starts. */
    public static MainActivity startMain() {
        // setup() drives the main screen through create, start and resume with the intent the
        // splash produced.
        return Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
    }

    /** The intent of the main screen that the splash starts for a returning user from the launcher. */
    public static Intent mainIntent() {
        // A fresh instance lets the static helper reuse device and flags, which need the
        // instance's sp field.
        SplashActivityTest test = new SplashActivityTest();
        test.device();
        test.flags(true, true);
        SplashActivity splash = launch();
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** J10: the main screen takes the home tabs the splash loaded and asks for none again (an answer then would rebuild its feed). */
    @Test
    public void mainTakesTheTabsTheSplashLoaded() {
        // mainIntent's splash sends one "/v1/home/tops" request, so after a second of running main
        // the count must be exactly one more than before, meaning main asked for none.
        int before = tabRequests();
        startMain();
        runFor(1000);
        assertEquals(before + 1, tabRequests());
    }

    private static int tabRequests() {
        // The server may add requests while the stream reads them, so the count holds the list's
        // lock.
        synchronized (StubServerApp.Companion.getServer().requests) {
            return (int) StubServerApp.Companion.getServer().requests.stream().filter(r -> r.path.equals("/v1/home/tops")).count();
        }
    }

    @Test
    public void theFlagsChooseGuideTagsOrBoth() {
        // No flags are written here, so neither is set: the guide shows and the tag chooser is
        // added but not visible.
        SplashActivity both = launch();
        waitFor(() -> shown(both) != null);
        assertTrue(shown(both) instanceof ViewPagerGuideFragment);
        assertFalse(find(both, PersonalTagChosedFragment.class).isVisible());

        // Guide unseen but tags done: only the guide is added, and the chooser never is.
        flags(false, true);
        SplashActivity guide = launch();
        waitFor(() -> shown(guide) != null);
        assertTrue(shown(guide) instanceof ViewPagerGuideFragment);
        assertEquals(null, find(guide, PersonalTagChosedFragment.class));

        // Guide seen but tags pending: the chooser shows and the guide is never added.
        flags(true, false);
        SplashActivity tags = launch();
        waitFor(() -> shown(tags) != null);
        assertTrue(shown(tags) instanceof PersonalTagChosedFragment);
        assertEquals(null, find(tags, ViewPagerGuideFragment.class));
    }

    @Test
    public void guidePagerToItsEndOpensTheTags() {
        SplashActivity splash = launch();
        waitFor(() -> splash.findViewById(R.id.view_pager) != null
                && ((ViewPager) splash.findViewById(R.id.view_pager)).getAdapter() != null);
        ViewPager pager = splash.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fragment_container).getVisibility());
        // The guide has three pages; moving to index 2, the last, brings up the confirm button,
        // hides the indicator and stores the guide as seen.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        waitFor(() -> splash.findViewById(R.id.iv_confirmed) != null);
        assertEquals(View.GONE, splash.findViewById(R.id.ui_indicator).getVisibility());
        assertTrue(PreferenceHelper.INSTANCE.getBoolean("key_view_pager_guide", false));

        // Confirming hides the guide and shows the chooser in the same launch.
        splash.findViewById(R.id.iv_confirmed).performClick();
        waitFor(() -> shown(splash) instanceof PersonalTagChosedFragment);
        assertFalse(find(splash, ViewPagerGuideFragment.class).isVisible());
    }

    @Test
    public void tagChooserKeepsAtMostSevenAndSkipGoesToMain() {
        flags(true, false);
        SplashActivity splash = launch();
        // Waits until the list has bound four tag rows; start stays disabled until a tag is
        // chosen.
        waitFor(() -> splash.findViewById(R.id.tag_list) != null
                && ((RecyclerView) splash.findViewById(R.id.tag_list)).getChildCount() == 4);
        RecyclerView list = splash.findViewById(R.id.tag_list);
        View start = splash.findViewById(R.id.tag_start);
        assertFalse(start.isEnabled());

        list.getChildAt(0).performClick();
        // Each tap saves the chosen set to SpManager at once, so one tap gives a set of one.
        Set<String> chosen = sp.getStringSet("like_tag_set", Collections.emptySet());
        assertEquals(1, chosen.size());
        assertTrue(start.isEnabled());

        // Pads the stored set to seven with "other0", "other1" and so on; with one chosen tag that
        // adds six. A further tap is then refused: the row stays unchecked, no_add_tag is toasted
        // and the set is unchanged.
        Set<String> seven = new HashSet<>(chosen);
        for (int i = 0; seven.size() < 7; i++) seven.add("other" + i);
        sp.put("like_tag_set", seven);
        list.getChildAt(1).performClick();
        assertFalse(((CheckedTextView) list.getChildAt(1).findViewById(R.id.label_text)).isChecked());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_add_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(seven, sp.getStringSet("like_tag_set", Collections.emptySet()));

        // Skip stores like_tag_skip as true and starts MainActivity.
        splash.findViewById(R.id.tag_skip).performClick();
        assertTrue(sp.getBoolean("like_tag_skip", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The two flags live in different stores: guideSeen in PreferenceHelper, tagsDone in
     * SpManager.
     */
    private void flags(boolean guideSeen, boolean tagsDone) {
        PreferenceHelper.INSTANCE.putBoolean("key_view_pager_guide", guideSeen);
        sp.putBoolean("like_tag_skip", tagsDone);
    }

    private static SplashActivity launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the start look like a launcher tap.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Returns the first visible fragment in the manager's order, or null while none is visible
     * yet, which is why callers wait for non-null.
     */
    private static Fragment shown(SplashActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Finds a fragment by its class's full name used as the tag; null means it was never added.
     */
    private static Fragment find(SplashActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }
}
