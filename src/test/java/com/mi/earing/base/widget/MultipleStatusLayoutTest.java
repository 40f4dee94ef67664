/*
 * A Robolectric test of MultipleStatusLayout holding a single content view. It switches through
 * loading, empty, error and content, and after each switch checks which child is visible, the
 * status code, the empty text and retry visibility, and that the retry listener fires.
 * visibleStatusView asserts that exactly one child is visible and that it is not the content,
 * which is how the status views are found without knowing them in advance.
 */
package com.mi.earing.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mi.earing.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleStatusLayoutTest {

    @Test
    public void showsOneOfContentAndStatusViewsAndRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultipleStatusLayout layout = new MultipleStatusLayout(activity);
        View content = new View(activity);
        layout.addView(content);
        // A one-element array lets the anonymous listener change a counter that belongs to the
        // enclosing method.
        final int[] retries = {0};
        layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });

        layout.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(MultipleStatusLayout.STATUS_LOADING, layout.getViewStatus());

        // The text and retry visibility are set before showEmpty, and the empty view it shows
        // reflects both.
        layout.setEmptyText(R.string.multiple_status_no_network);
        layout.setEmptyRetryVisiable(false);
        layout.showEmpty();
        View empty = visibleStatusView(layout, content);
        assertEquals(activity.getString(R.string.multiple_status_no_network),
                ((TextView) empty.findViewById(R.id.msl_status_text)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.msl_retry).getVisibility());

        layout.showError();
        View error = visibleStatusView(layout, content);
        // Showing the error hides the empty view. Clicking the error view's retry calls the
        // listener exactly once.
        assertEquals(View.GONE, empty.getVisibility());
        error.findViewById(R.id.msl_retry).performClick();
        assertEquals(1, retries[0]);

        // Back to content: the content is visible again and the error view is hidden.
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(MultipleStatusLayout.STATUS_CONTENT, layout.getViewStatus());
    }

    /** The only visible child, which must not be the content. */
    private static View visibleStatusView(MultipleStatusLayout layout, View content) {
        View visible = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // If a second child is visible, this fails because visible is already set.
                assertEquals(null, visible);
                visible = child;
            }
        }
        assertNotNull(visible);
        assertEquals(false, visible == content);
        return visible;
    }
}
