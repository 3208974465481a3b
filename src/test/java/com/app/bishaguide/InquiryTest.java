/*
 * Checks the inquiry thread and push handling under Robolectric. It covers four things: a push
 * leads to Inquiry_Activity, and rows differ by who wrote them and what they hold. A push adds to
 * the list only while its inquiry is open and in front, and bad pushes post nothing. The timestamp
 * helpers must also choose the right format.
 */
package com.app.bishaguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrirex.adapter.InquiryThreadAdapter;
import com.ixrirex.util.CityUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class InquiryTest extends ServerTestBase {
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding by hand skips layout, so any position can be inspected, even one
        // off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static RecyclerView openThread(Intent intent) throws Exception {
        Inquiry_Activity activity = Robolectric.buildActivity(Inquiry_Activity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Thread 11 holds five messages in the stub data, and the load is asynchronous, so the
        // count is awaited.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Night pharmacy", activity.getTitle());
        return list;
    }

    @Test
    public void pushOpensTheInquiryThread() throws Exception {
        signIn("1");
        // This pushes inquiry 11 with the flag false and message 107. MyInquiriesTest shows that
        // the flag set to true opens a different screen.
        push(String.format(PUSH, "11", false, "107"));
        Intent intent = tapNotification();
        assertEquals(Inquiry_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("cat_id"));
        RecyclerView list = openThread(intent);

        View own = row(list, 0);
        // Row 0 was written by the signed-in user, and -1 is that row's view type.
        assertEquals(-1, list.getAdapter().getItemViewType(0));
        assertEquals("Which pharmacy is open at night?", ((TextView) own.findViewById(R.id.message)).getText());
        String time = ((TextView) own.findViewById(R.id.timestamp)).getText().toString();
        // The timestamp line starts with the author's name and a comma, and ends with the
        // formatted time.
        assertTrue(time, time.startsWith("Ahmed, ") && time.endsWith("09:10 PM"));
        assertEquals(View.GONE, visibility(own, R.id.showplace));

        View guide = row(list, 1);
        assertNotEquals(-1, list.getAdapter().getItemViewType(1));
        // A reply from someone else offers showplace, shows its text and hides its image view.
        assertEquals(View.VISIBLE, visibility(guide, R.id.showplace));
        assertEquals(View.VISIBLE, visibility(guide, R.id.message));
        assertEquals(View.GONE, visibility(guide, R.id.theimage));

        View image = row(list, 2);
        assertEquals(View.GONE, visibility(image, R.id.message));
        assertEquals(View.VISIBLE, visibility(image, R.id.theimage));
        // The image loads asynchronously, so the drawable is awaited.
        waitFor(() -> ((ImageView) image.findViewById(R.id.theimage)).getDrawable() != null);
    }

    @Test
    public void othersSeeTheAskerWithoutShowPlace() throws Exception {
        // User 3 opens the thread from a plain intent, without a notification.
        signIn("3");
        RecyclerView list = openThread(new Intent().putExtra("Inquiry_Id", "11").putExtra("name", "Night pharmacy"));
        // To this user the asker's row 0 has no showplace, row 1 is the user's own message, and
        // row 4 offers showplace.
        assertEquals(View.GONE, visibility(row(list, 0), R.id.showplace));
        assertEquals(-1, list.getAdapter().getItemViewType(1));
        assertEquals(View.VISIBLE, visibility(row(list, 4), R.id.showplace));
    }

    @Test
    public void pushAddsItsMessageOnlyToTheOpenThread() throws Exception {
        signIn("1");
        ActivityController<Inquiry_Activity> controller = Robolectric.buildActivity(Inquiry_Activity.class,
                new Intent().putExtra("Inquiry_Id", "11").putExtra("name", "Night pharmacy")).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        push(String.format(PUSH, "12", false, "105"));
        // A push for another inquiry must add nothing. Sleeping lets any background answer arrive,
        // and idling runs whatever it posted to the main thread before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());

        push(String.format(PUSH, "11", false, "107"));
        // The push naming message 107 of the open inquiry appends it as the sixth row.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("There is one more near the hospital", ((TextView) row(list, 5).findViewById(R.id.message)).getText());

        controller.pause();
        // Once paused, the screen no longer counts as running, so a push even for its own inquiry
        // adds nothing.
        assertFalse(MyApplication.isEnqActRunning);
        push(String.format(PUSH, "11", false, "104"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyOrBadDataPostsNothing() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        push(null);
        push("{not json");
        push("{\"n\":\"no inquiry\"}");
        // A null body, malformed JSON and JSON without inquiry data must all end without a
        // notification.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void timeStampShowsTheDayOnlyForOtherDays() {
        new InquiryThreadAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), "1");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 14);
        day.set(Calendar.MINUTE, 5);
        // Builds 14:05 today and the same time tomorrow, both written in the server's timestamp
        // format.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime());
        day.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime());
        String tomorrowShown = new SimpleDateFormat("dd LLL").format(day.getTime()) + ", 02:05 PM";
        String todaysDate = today.substring(0, 10);
        // Every day of month is also a day of January
        Calendar january = new GregorianCalendar(2020, Calendar.JANUARY, Calendar.getInstance().get(Calendar.DATE), 14, 5);
        String lastYear = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(january.getTime());
        String lastYearShown = new SimpleDateFormat("dd LLL").format(january.getTime()) + ", 02:05 PM";

        // Both helpers must agree: the time alone for today, day and month first for other days,
        // and empty text when parsing fails.
        assertEquals("02:05 PM", InquiryThreadAdapter.getTimeStamp(today));
        assertEquals(tomorrowShown, InquiryThreadAdapter.getTimeStamp(tomorrow));
        assertEquals(lastYearShown, InquiryThreadAdapter.getTimeStamp(lastYear));
        assertEquals("", InquiryThreadAdapter.getTimeStamp("yesterday"));
        assertEquals("02:05 PM", CityUtility.getTimeStamp(today, todaysDate));
        assertEquals(tomorrowShown, CityUtility.getTimeStamp(tomorrow, todaysDate));
        assertEquals(lastYearShown, CityUtility.getTimeStamp(lastYear, todaysDate));
        assertEquals("", CityUtility.getTimeStamp("yesterday", todaysDate));
    }
}
