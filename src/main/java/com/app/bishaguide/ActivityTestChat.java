/*
 * Screen that lists the current user's inquiry chat rooms. onCreate reads the user id, wires a
 * ListView to the inquiries adapter and then calls fetchMyInquiries, which posts that id through
 * the application's request queue. The success callback parses the JSON reply and adds one
 * MyInquiries item per entry of "chat_rooms" to the adapter. An observer on the adapter scrolls
 * the list to its last row on every change. The progress bar is shown before the request and
 * hidden in both the success and the error callback.
 */
package com.app.bishaguide;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.bishaguide.helper.ServerRequest;
import com.app.bishaguide.model.MyInquiries;
import com.ixrirex.adapter.zMyInquiriesNewAdapter;
import com.ixrirex.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTestChat extends AppCompatActivity {
   private static final String TAG = "ChatActivity";
   private MyApplication MyApp;
   private ListView listView;
   private zMyInquiriesNewAdapter myInquiriesAdapter;
   ProgressBar progressBar1;
   String selfUserId;

   private void fetchMyInquiries() {
      // With no network only a dialog is shown and no request is queued, so the list stays empty
      // and the progress bar is never shown.
      if (!JsonUtils.isNetworkAvailable(this)) {
         this.MyApp.setSweetDialog(this, 1, this.getString(R.string.conne_msg1), this.getString(R.string.conne_msg2));
      } else {
         Log.e(TAG, "endpoint: " + ServerRequest.URL + "chatinquiry/myinquiries");
         this.progressBar1.setVisibility(View.VISIBLE);
         // The body comes from the getParams override below, which runs when the request is sent,
         // so selfUserId must already be set; onCreate sets it before calling this method.
         StringRequest request = new StringRequest(Request.Method.POST, ServerRequest.URL + "chatinquiry/myinquiries", new Response.Listener<String>() {
            public void onResponse(String response) {
               Log.e(TAG, "response: " + response);
               ActivityTestChat.this.progressBar1.setVisibility(View.GONE);

               try {
                  JSONObject json = new JSONObject(response);
                  // A reply with "error" true carries a "message" that is shown as a toast instead
                  // of any rooms.
                  if (!json.getBoolean("error")) {
                     JSONArray chatRooms = json.getJSONArray("chat_rooms");

                     for(int i = 0; i < chatRooms.length(); ++i) {
                        JSONObject room = (JSONObject)chatRooms.get(i);
                        MyInquiries item = new MyInquiries();
                        item.Inquiry_Id = room.getString("Inquiry_Id");
                        item.Cat_ID = room.getString("Cat_ID");
                        item.Place_ID = room.getString("Place_ID");
                        item.user_id = room.getString("user_id");
                        item.inquiry = room.getString("inquiry");
                        item.created_at = room.getString("created_at");
                        item.last_update_at = room.getString("last_update_at");
                        // The server's "update_Count" value is kept as the item's unread count.
                        item.unreadCount = room.getInt("update_Count");
                        ActivityTestChat.this.myInquiriesAdapter.add(item);
                     }
                  } else {
                     Toast.makeText(ActivityTestChat.this.getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                  }
               } catch (JSONException e) {
                  // A missing key or wrong type in one room stops the loop there; rooms already
                  // added stay in the adapter.
                  Log.e(TAG, "json parsing error: " + e.getMessage());
                  Toast.makeText(ActivityTestChat.this.getApplicationContext(), "json parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
               }

            }
         }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
               ActivityTestChat.this.progressBar1.setVisibility(View.GONE);
               // networkResponse is logged as an object and is null when the failure had no HTTP
               // response.
               Log.e(TAG, "Volley error: " + error.getMessage() + ", code: " + error.networkResponse);
               Toast.makeText(ActivityTestChat.this.getApplicationContext(), "Volley error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
         }) {
            // Sent as the form body of the POST, holding only the current user's id under
            // "hiduserid".
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap<>();
               params.put("hiduserid", ActivityTestChat.this.selfUserId);
               Log.e(TAG, "Params: " + params);
               return params;
            }
         };
         this.MyApp.addToRequestQueue(request);
      }

   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_test_chat);
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      toolbar.setTitle(this.getString(R.string.myinquiries));
      this.setSupportActionBar(toolbar);
      this.progressBar1 = this.findViewById(R.id.progressBar1);
      this.MyApp = MyApplication.getInstance();
      // Read once here and reused by getParams for the request.
      this.selfUserId = this.MyApp.getPrefManager().getUser().getId();
      this.listView = this.findViewById(R.id.msgview);
      this.myInquiriesAdapter = new zMyInquiriesNewAdapter(this.getApplicationContext(), R.layout.activity_my_inquiries);
      this.listView.setAdapter(this.myInquiriesAdapter);
      // Transcript mode keeps the view scrolled to the bottom as rows are appended.
      this.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
      this.listView.setAdapter(this.myInquiriesAdapter);
      // Keep the list scrolled to the newest entry
      this.myInquiriesAdapter.registerDataSetObserver(new DataSetObserver() {
         public void onChanged() {
            super.onChanged();
            // Selects the last row, e.g. position 4 when the adapter holds 5 rooms.
            ActivityTestChat.this.listView.setSelection(ActivityTestChat.this.myInquiriesAdapter.getCount() - 1);
         }
      });
      // Runs last, after the adapter and observer are in place, so parsed rooms land in the
      // visible list.
      this.fetchMyInquiries();
   }
}
