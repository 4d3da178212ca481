package com.zennebex.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennebex.bubble.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class).setup();
        ParseTestSupport.waitFor(() -> false, 1500);
        android.app.Activity shown = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() == null
                ? controller.get() : null;
        System.out.println("=== " + (shown != null ? shown.getClass().getSimpleName()
                : "launcher moved on to another activity") + " ===");
        if (shown != null) {
            print(shown.getWindow().getDecorView(), "");
        }
    }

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
