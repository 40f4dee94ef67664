/*
 * Checks that AppContextHolder returns the Application it was given. It also checks that the
 * activity lookups unwrap ContextWrapper layers down to the Activity, and throw for a wrong
 * subtype or when no Activity lies underneath.
 */
package app.context;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest {

    @Test
    public void holdsTheApplicationAndFindsActivitiesBehindWrappers() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        assertSame(app, AppContextHolder.getAppContext());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Two layers of wrapping, so the lookup must unwrap more than once.
        ContextWrapper wrapped = new ContextWrapper(new ContextWrapper(activity));
        assertSame(activity, AppContextHolder.findActivity(wrapped));
        assertSame(activity, AppContextHolder.findActivityOfType(wrapped, Activity.class));
        try {
            AppContextHolder.findActivityOfType(wrapped, android.app.ListActivity.class);
            // An AssertionError is not caught by the ClassCastException handler, so reaching this
            // line fails the test.
            throw new AssertionError("an Activity passed as a ListActivity");
        } catch (ClassCastException expected) {
        }
        try {
            AppContextHolder.findActivity(app);
            throw new AssertionError("the Application passed as an Activity");
        } catch (IllegalArgumentException expected) {
        }
    }
}
