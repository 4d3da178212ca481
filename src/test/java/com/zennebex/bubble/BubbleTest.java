/*
 * Drives NotificationService through Robolectric controllers to check the floating count bubble.
 * receivePush broadcasts a push shaped like Parse's and idles the main looper, so the app's
 * receiver has run before the test reads the service it started. The first test feeds two Like
 * pushes into one service instance, reads the views added to its window manager, then follows a
 * tap on the bubble into home. The second test binds before the first start command, as home does,
 * to check that the two paths do not each add a bubble. Each service is created before onBind or
 * startCommand is called on it.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.fragments.NotificationsFragment;
import com.zennebex.bubble.services.NotificationService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** "Like" pushes start the bubble service; the bubble shows the count and opens notifications. */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /** A push as Parse's push service hands it to the app's receiver. */
    private static void receivePush(Application app, JSONObject data) {
        // The action and the extra key are the ones Parse's push receiver listens for; setPackage
        // keeps the broadcast inside this app.
        Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
        push.putExtra("com.parse.Data", data.toString());
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast now, so the receiver has queued its
        // service start before this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void likePushShowsBubbleWithCountAndTapOpensNotifications() throws Exception {
        String me = ParseTestSupport.uniqueName("bub");
        String liker = ParseTestSupport.uniqueName("liker");
        ParseTestSupport.createUser(me, "secret1", null);
        ParseTestSupport.rest("POST", "/classes/Notification", new JSONObject().put("sendTo", me)
                .put("sentFrom", liker).put("type", "Like"));
        ParseUser.logIn(me, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject().put("alert", liker + " likes your post!").put("category", "Like");

        // the app is in the background: the push starts the service, which shows the bubble
        receivePush(app, data);
        // Only the first push's start is built into a service; the second start below goes to the
        // same instance.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        receivePush(app, data);
        // A second start command (startId 2) on the running service, as Android delivers a start
        // to a service that already exists.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

        List<View> views = ((ShadowWindowManagerImpl) shadowOf((WindowManager) controller.get()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
        // One view in the window manager: the second push must update the bubble, not add another.
        assertEquals(1, views.size());
        TextView count = (TextView) ((ViewGroup) views.get(0)).getChildAt(0);
        // After two pushes the single bubble reads 2.
        assertEquals("2", count.getText().toString());

        // tapping it opens home on the notifications screen, which lists the like
        count.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // Makes home's bindService get the running service's binder, so home and the bubble share
        // one service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NotificationService.class), controller.get().onBind(open));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main)
                instanceof NotificationsFragment);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.fragment_recycler_view_notifications);
        // One row, matching the one Notification stored for this user on the server; waits up to
        // 15 s for the load.
        assertTrue(ParseTestSupport.waitFor(() -> list.getChildCount() == 1, 15000));
        assertEquals(liker + " likes your post!",
                ((TextView) list.getChildAt(0).findViewById(R.id.notification_text)).getText().toString());
    }

    @Test
    public void likePushWhileHomeAsksForTheCountShowsOneBubble() throws Exception {
        String me = ParseTestSupport.uniqueName("bub");
        ParseTestSupport.createUser(me, "secret1", null);
        ParseTestSupport.rest("POST", "/classes/Notification", new JSONObject().put("sendTo", me).put("type", "Like"));
        ParseUser.logIn(me, "secret1");
        // home binds (the count is asked for), then a Like push starts the service before the answer
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
        // Binding first, as home does to ask for the count; the start command follows before any
        // answer arrives.
        controller.get().onBind(new Intent());
        controller.startCommand(0, 1);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) controller.get()
                .getSystemService(Context.WINDOW_SERVICE));
        // Waits the full 5 s for a second bubble that must never appear; the check below then
        // fails if one did.
        ParseTestSupport.waitFor(() -> windows.getViews().size() > 1, 5000);
        assertEquals(1, windows.getViews().size());
    }
}
