/*
 * Drives the first-open intro against the local Parse server. A user is created and logged in, the
 * launcher activity is built to see where it sends that user, and the intro activity is then built
 * from the intent it started. The test checks the slide pager, that skipping leads home and clears
 * the stored first-open flag, that a second launch goes straight home, and that the last page's
 * button also leads home. tearDown resets Parse after each test so the next test's Application can
 * initialize it again.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.JazzHandsActivity;
import com.zennebex.bubble.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro slides on first open; skip or the last page's button lead home, once. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Returns the intent the launcher starts. The result depends on the logged-in user and on the
     * "First_open" preference, so the same call gives the intro the first time and home
     * afterwards.
     */
    private static Intent startedFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LoginActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void introOnFirstOpenThenHomeAndNotAgain() throws Exception {
        String name = ParseTestSupport.uniqueName("intro");
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();

        Intent intro = startedFromLauncher();
        assertEquals(JazzHandsActivity.class.getName(), intro.getComponent().getClassName());
        JazzHandsActivity activity = Robolectric.buildActivity(JazzHandsActivity.class, intro).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.jazz_hands_view_pager);
        View lastButton = activity.findViewById(R.id.make_pop_button);
        // Six pages, so item 5, used further down, is the last one.
        assertEquals(6, pager.getAdapter().getCount());
        // Child 0 is the first slide's view; a non-null drawable shows that its image was set.
        ImageView slide = (ImageView) pager.getChildAt(0).findViewById(R.id.jazz_hands_image_view);
        assertTrue(slide.getDrawable() != null);
        assertFalse(lastButton.isShown());

        activity.findViewById(R.id.jazz_hands_skip).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The created user has a username, so home is told it is set.
        assertTrue(home.getBooleanExtra("is username set", false));
        assertTrue(activity.isFinishing());
        // The flag reads as true when absent, so a false here shows that skipping wrote it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("First_open", true));

        // not shown again: the launcher goes straight home
        assertEquals(HomeActivity.class.getName(), startedFromLauncher().getComponent().getClassName());

        // the last page shows its button, which leads home too
        activity = Robolectric.buildActivity(JazzHandsActivity.class, intro).setup().get();
        // The intro can still be rebuilt from its old intent; the stored flag only changes where
        // the launcher goes.
        pager = (ViewPager) activity.findViewById(R.id.jazz_hands_view_pager);
        pager.setCurrentItem(5);
        lastButton = activity.findViewById(R.id.make_pop_button);
        assertTrue(lastButton.isShown());
        lastButton.performClick();
        home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The tap leaves the pager on the last page instead of resetting it to the first.
        assertNotEquals(0, pager.getCurrentItem());
    }
}
