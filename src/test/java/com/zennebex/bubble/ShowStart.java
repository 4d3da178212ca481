/*
 * A runnable entry point with no assertions. It sets up LoginActivity under Robolectric and idles
 * for one second. If the launcher went on to another activity, as when a user is signed in, it
 * prints that activity's name. Otherwise it walks the first screen's view tree and prints its
 * visible texts and hints.
 */
package com.zennebex.bubble;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennebex.bubble.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Not a test: the README's start command. Starts the launcher activity under Robolectric, as the
 * device would, and prints the texts that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    @Test
    public void start() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idles 1 s so that an activity started after setup is already queued when it is read.
        ParseTestSupport.waitFor(() -> false, 1000);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            System.out.println("=== signed in: the launcher went on to " + next.getComponent().getShortClassName());
            return;
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped with its whole subtree. TextView
     * subclasses such as buttons and edit fields print when they have text or a hint. The indent
     * is the same at every depth, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            if (text.getText().length() > 0 || hint.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
