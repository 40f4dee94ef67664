/*
 * Opens EulaActivity with each agreement intent and checks that the fragment is visible and the
 * title bar carries the page's name. For the privacy page it also checks the web view's loaded
 * address. An intent with no type must close the activity without adding a fragment.
 */
package com.mi.earing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mi.earing.ui.fragment.EulaFragment;

import app.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J04: an agreement page opened by its type shows that page; back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() {
        // what the app start does first (MainApp.onCreate)
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void privacyTypeShowsThePrivacyPageAndBackCloses() {
        EulaActivity activity = open(EulaActivity.Companion.createPrivacyClauseIntent(context));

        // The fragment is looked up by its class name, the tag it is expected to be added under.
        EulaFragment page = (EulaFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EulaFragment.class.getName());
        assertTrue(page.isSupportVisible());
        assertTrue(hasText(activity.findViewById(R.id.title_bar), context.getString(R.string.privacy)));
        WebView webView = activity.findViewById(R.id.wv_eula);
        assertEquals("http://cdn.example/JSY/CDN/IMG/banner/732ac3022c4ae0a9d021088407b4101a",
                shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        // Back on this page finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userAgreementTypeShowsTheAgreementAndNoTypeCloses() {
        EulaActivity activity = open(EulaActivity.Companion.createUserAgreementIntent(context));
        assertTrue(hasText(activity.findViewById(R.id.title_bar), context.getString(R.string.user_agreement)));
        assertFalse(activity.isFinishing());

        // With no page type, the activity finishes itself during setup and adds no fragment.
        EulaActivity empty = open(new Intent(context, EulaActivity.class));
        assertTrue(empty.isFinishing());
        assertEquals(0, empty.getSupportFragmentManager().getFragments().size());
    }

    private EulaActivity open(Intent intent) {
        // setup runs create, start and resume. Idling the main looper then runs posted work such
        // as fragment transactions, so the page exists before the asserts.
        ActivityController<EulaActivity> controller = Robolectric.buildActivity(EulaActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string, so the
     * asserts need not know which child of the title bar shows the title.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
