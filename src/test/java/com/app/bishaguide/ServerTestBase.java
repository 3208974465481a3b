/*
 * Shared setup for Robolectric tests run against StubServer: each test starts with freshly loaded
 * seed data, and helpers sign a user in locally, deliver data messages to MyFireBseservice, return
 * the intent behind the notification it posts, and idle the main looper until server answers
 * arrive. tapNotification reads what an earlier push posted.
 */
package com.app.bishaguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.app.bishaguide.model.User;
import com.app.bishaguide.service.MyFireBseservice;
import com.app.bishaguide.stub.StubServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs each test against the stub server, reseeded before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Template for String.format: the three %s fill i, f and mid in that order, and f is left
     * unquoted, so the caller supplies it as raw JSON.
     */
    protected static final String PUSH = "{\"n\":\"Night pharmacy\",\"i\":\"%s\",\"f\":%s,\"c\":\"4\",\"mid\":\"%s\"}";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // This is a static field, so it is reset before every test; otherwise a value left by an
        // earlier test would carry into the next.
        MyApplication.isEnqActRunning = false;
    }

    /** Idles the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds with a 20 ms sleep each, so roughly five seconds pass before the
        // assertion below fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Hands a data message to the service as the messaging host does. */
    protected static void push(String data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            bundle.putString("data", data);
        }
        // A new service instance is created for every push, so no service state carries from one
        // message to the next.
        Robolectric.buildService(MyFireBseservice.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that tapping the posted notification opens, after checking its title. */
    protected static Intent tapNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(MyFireBseservice.NOTIFICATION_ID);
        assertEquals("Night pharmacy", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    protected static void signIn(String userId) {
        // Stores the user directly, with the other four constructor fields set to "N", so signing
        // in sends no login request to the server.
        MyApplication.getInstance().getPrefManager().storeUser(new User(userId, "N", "N", "N", "N"));
        MyApplication.getInstance().saveIsLogin(true);
    }
}
