/*
 * Drives sign-up, login, sign-out and the launcher's menu against the stub server under
 * Robolectric. launch starts Favourite_Activity as the launcher, and menu and favourites read its
 * visible menu titles and its list size. submit fills form fields by view id name and clicks a
 * button. logIn goes through the menu to LoginActivity and hands the result back as the system
 * would.
 */
package com.app.bishaguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bishaguide.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountTest extends ServerTestBase {
    private Favourite_Activity launcher;

    private void launch() {
        launcher = Robolectric.setupActivity(Favourite_Activity.class);
    }

    /**
     * Only visible items are counted, in menu order, so the asserts check exactly what a user
     * would see.
     */
    private List<String> menu() {
        Menu menu = shadowOf(launcher).getOptionsMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    private int favourites() {
        return ((ListView) launcher.findViewById(R.id.favlist)).getAdapter().getCount();
    }

    /**
     * Arguments come in pairs of view id name and text. Each name is resolved in the app package,
     * so a wrong name gives id 0 and no view.
     */
    private static void submit(Activity form, int button, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = form.getResources().getIdentifier(idsAndTexts[i], "id", form.getPackageName());
            ((EditText) form.findViewById(id)).setText(idsAndTexts[i + 1]);
        }
        form.findViewById(button).performClick();
    }

    private SignUpActivity openSignUp() {
        // Register is opened with a plain start, unlike Login, which expects a result.
        shadowOf(launcher).clickMenuItem(R.id.menu_reg);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    }

    /** Opens Login from the menu, signs in, and hands the result back to the launcher. */
    private LoginActivity logIn(String mobile, String password) throws Exception {
        shadowOf(launcher).clickMenuItem(R.id.menu_login);
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // 10 is the request code the launcher uses for login; receiveResult below matches the
        // result to the same started intent.
        assertEquals(10, started.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        // Cleared so that the toast awaited below can only come from this attempt.
        ShadowToast.reset();
        submit(login, R.id.login, "mobile", mobile, "password", password);
        // An empty password stops in form before any request, so there is nothing to wait for.
        if (!password.isEmpty()) {
            waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        }
        if (login.isFinishing()) {
            // Robolectric does not pass results between activities by itself, so the result code
            // is handed to the launcher here.
            shadowOf(launcher).receiveResult(started.intent, shadowOf(login).getResultCode(), null);
        }
        return login;
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        launch();
        SignUpActivity signUp = openSignUp();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(42.5);
        fix.setLatitude(19.75);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        // Idled so that the fix has been handled before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        submit(signUp, R.id.register, "name", "Noura", "mobile", "0500000009", "password", "pw9");
        waitFor(signUp::isFinishing);
        // The record the stub server stored shows the coordinates that were sent.
        JSONObject user = StubServer.find("users", "mobile", "0500000009");
        assertEquals("42.5", user.getString("lng"));
        assertEquals("19.75", user.getString("lat"));

        logIn("0500000009", "pw9");
        assertEquals(user.getString("user_id"), MyApplication.getInstance().getPrefManager().getUser().getId());
        assertTrue(MyApplication.getInstance().getIsLogin());
    }

    @Test
    public void takenMobileShowsServerMessage() throws Exception {
        launch();
        SignUpActivity signUp = openSignUp();
        submit(signUp, R.id.register, "name", "Other", "mobile", "0500000001", "password", "pw");
        // That mobile is already taken in the stub data, so the answer has error set: a toast
        // appears and the form stays open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void loginShowsSignedInMenuAndFavouritesUntilSignOut() throws Exception {
        launch();
        // While signed out, Register and Login are shown, Sign out is not, and the list is empty.
        assertEquals(Arrays.asList("Favourites", "Register", "Login", "Log out", "Rate"), menu());
        assertEquals(0, favourites());

        LoginActivity login = logIn("0500000001", "");
        // The empty password gets the required error, and no request is made.
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertFalse(login.isFinishing());
        login = logIn("0500000001", "wrong");
        // A wrong password comes back as an error answer, shown as a toast, and LoginActivity does
        // not finish.
        assertEquals("Wrong mobile or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login = logIn("0500000001", "secret1");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Once the result is delivered, the latest dialog must show the logindone text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(launcher.getString(R.string.logindone), message.getText().toString());
        assertEquals(Arrays.asList("Favourites", "Sign out", "Log out", "Rate"), menu());
        // The favourites arrive through a request after the menu changes, so the count is awaited;
        // the stub user has two.
        waitFor(() -> favourites() == 2);

        shadowOf(launcher).clickMenuItem(R.id.menu_signout);
        assertEquals(Arrays.asList("Favourites", "Register", "Login", "Log out", "Rate"), menu());
        // The count is zero at once, which matches handeMenus clearing the adapter without a
        // request when nobody is signed in.
        assertEquals(0, favourites());
    }

    @Test
    public void favouritesRateAndLogOutMenuItems() {
        signIn("1");
        launch();
        shadowOf(launcher).clickMenuItem(R.id.menu_fav);
        assertEquals(Favourite_Activity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        shadowOf(launcher).clickMenuItem(R.id.menu_rate);
        // With no activity check, the store intent counts as started even without a store app.
        assertEquals("market://details?id=com.app.bishaguide", shadowOf(launcher).getNextStartedActivity().getDataString());

        // Without a store app the web page opens
        launch();
        // From here on, starting an intent that no activity resolves fails. The store intent
        // therefore fails, and only the web intent, given a browser below, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.bishaguide"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(launcher).clickMenuItem(R.id.menu_rate);
        assertEquals(web.getData(), shadowOf(launcher).getNextStartedActivity().getData());

        launch();
        // A fresh launcher is used for log out; logging out must clear the login flag and finish
        // the launcher.
        shadowOf(launcher).clickMenuItem(R.id.menu_logout);
        assertFalse(MyApplication.getInstance().getIsLogin());
        assertTrue(launcher.isFinishing());
    }
}
