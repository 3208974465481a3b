/*
 * Covers ActivityTestChat, the signed-in user's inquiries list. It checks opening the list from a
 * push and the three ways ServerRequest.post reports trouble.
 */
package com.app.bishaguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInquiriesTest extends ServerTestBase {
    @Test
    public void pushOpensTheStoredUsersInquiries() throws Exception {
        signIn("1");
        // The true flag makes the notification open ActivityTestChat with bycat set instead of
        // Inquiry_Activity.
        push(String.format(PUSH, "13", true, "106"));
        Intent intent = tapNotification();
        assertEquals(ActivityTestChat.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("bycat", false));
        assertEquals("13", intent.getStringExtra("Inquiry_Id"));
        ActivityTestChat activity = Robolectric.buildActivity(ActivityTestChat.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.msgview);
        // The stub answer has two inquiries. Row 0 must show its first message, a count of 2 and a
        // time ending in 02:05 PM.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("My inquiries", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Which pharmacy is open at night?", ((TextView) row.findViewById(R.id.message)).getText());
        assertEquals("2", ((TextView) row.findViewById(R.id.count)).getText());
        assertTrue(((TextView) row.findViewById(R.id.timestamp)).getText().toString().endsWith("02:05 PM"));
    }

    @Test
    public void errorAnswerFailedRequestAndNoNetworkAreShown() throws Exception {
        // User 99 is unknown to the stub server, so the answer has error set and its message
        // becomes the toast.
        signIn("99");
        Robolectric.setupActivity(ActivityTestChat.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such user", ShadowToast.getTextOfLatestToast());

        // Reset so the next wait sees only the new toast.
        ShadowToast.reset();
        // Requests now fail to connect, which gives the Volley error toast.
        System.setProperty("https.proxyPort", "1"); // nothing listens there
        Robolectric.setupActivity(ActivityTestChat.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Volley error: "));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, post shows the conne_msg dialog and sends nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityTestChat activity = Robolectric.setupActivity(ActivityTestChat.class);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.conne_msg2), message.getText().toString());
    }
}
