package com.app.bishaguide.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bishaguide.service.MyFireBseservice;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for the device that hosts the app: Robolectric launches the manifest's launcher
 * activity, with the app's MyApplication, against StubServer, and prints what each screen shows.
 * Lines read from the input act on the screen in front: "menu <item>", "<field>=<text>",
 * "press <button>", "back", "quit"; "push <data>" hands a data message to MyFireBseservice as the
 * messaging host does, and "tap" opens its notification. Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<IntentForResult> openedWith = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        open(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!screens.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            act(screens.peek(), line.trim());
        }
    }

    private void open(IntentForResult started) throws Exception {
        Class<?> type = Class.forName(started.intent.getComponent().getClassName());
        // Each activity is built fresh and pushed on this stack whatever the intent's flags are,
        // and the screen beneath is neither paused nor stopped. Android applies launch flags and
        // modes such as FLAG_ACTIVITY_CLEAR_TOP or singleTop, and pauses the covered activity.
        screens.push(Robolectric.buildActivity(type.asSubclass(Activity.class), started.intent).setup().get());
        openedWith.push(started);
    }

    private void act(Activity screen, String line) throws Exception {
        String[] field = line.split("=", 2);
        View button = line.startsWith("press ") ? find(screen, line.substring(6)) : null;
        View input = field.length == 2 ? find(screen, field[0]) : null;
        MenuItem item = null;
        for (MenuItem shown : menuItems(screen)) {
            if (line.equals("menu " + shown.getTitle())) {
                item = shown;
            }
        }
        if (item != null) {
            shadowOf(screen).clickMenuItem(item.getItemId());
        } else if (button != null) {
            button.performClick();
        } else if (input instanceof EditText) {
            ((EditText) input).setText(field[1]);
        } else if (line.startsWith("push ")) {
            Bundle data = new Bundle();
            data.putString("data", line.substring(5));
            // All notifications are cancelled before each push, unlike a device, where earlier
            // ones stay until dismissed or replaced, so "tap" only ever sees the latest one.
            notifications().cancelAll();
            Robolectric.buildService(MyFireBseservice.class).create().get().onMessageReceived(new RemoteMessage(data));
        } else if (line.equals("tap") && notification() != null) {
            open(new IntentForResult(shadowOf(notification().contentIntent).getSavedIntent(), -1));
        } else if (line.equals("back")) {
            // Calls finish() directly, unlike Android, whose back key goes through onBackPressed
            // and the OnBackPressedDispatcher, so an activity that overrides back handling is
            // bypassed here.
            screen.finish();
        } else {
            System.out.println("? menu <item> | <field>=<text> | press <button> | push <data> | tap | back | quit");
        }
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        if (started != null && started.intent.getComponent() != null) {
            open(started);
        } else if (started != null) {
            System.out.println("Opens " + started.intent.getDataString());
        }
        settle();
    }

    /** Lets the server's answers arrive, closes finished screens and prints the one in front. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            IntentForResult started = openedWith.pop();
            if (!screens.isEmpty() && started.requestCode >= 0) {
                shadowOf(screens.peek()).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                settle();
                return;
            }
        }
        if (screens.isEmpty()) {
            return;
        }
        Activity screen = screens.peek();
        System.out.println("== " + screen.getTitle());
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                System.out.println("  " + screen.getResources().getResourceEntryName(view.getId()) + "=" + ((EditText) view).getText());
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                System.out.println(view instanceof Button ? "  (" + ((TextView) view).getText() + ")" : "  " + ((TextView) view).getText());
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        if (notification() != null) {
            System.out.println("Notification: " + notification().extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            // The dialog is dismissed as soon as its message is printed, unlike Android, where it
            // stays shown until the user acts on it.
            dialog.dismiss();
        }
        StringBuilder items = new StringBuilder("Menu:");
        for (MenuItem shown : menuItems(screen)) {
            items.append(" [").append(shown.getTitle()).append("]");
        }
        System.out.println(items);
    }

    private static List<MenuItem> menuItems(Activity screen) {
        Menu menu = shadowOf(screen).getOptionsMenu();
        List<MenuItem> shown = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.add(menu.getItem(i));
            }
        }
        return shown;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification() {
        return shadowOf(notifications()).getNotification(MyFireBseservice.NOTIFICATION_ID);
    }

    private static List<View> views(View view) {
        List<View> shown = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            shown.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown;
    }

    /** The view whose id name, or whose text for a button, is the given name. */
    private static View find(Activity screen, String name) {
        for (View view : views(screen.getWindow().getDecorView())) {
            boolean named = view.getId() > 0 && name.equals(screen.getResources().getResourceEntryName(view.getId()));
            if (named || view instanceof Button && name.equals(((Button) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
