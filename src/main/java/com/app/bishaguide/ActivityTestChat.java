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

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
   private zMyInquiriesNewAdapter myInquiriesArrayList;
   ProgressBar progressBar1;
   String selfUserId;

   private void fetchMyInquiriess() {
      if (!JsonUtils.isNetworkAvailable(this)) {
         this.MyApp.setSweetDialog(this, 1, this.getString(R.string.conne_msg1), this.getString(R.string.conne_msg2));
      } else {
         StringBuilder endpointMessage = new StringBuilder();
         endpointMessage.append("endpoint: ");
         endpointMessage.append("https://api.example/pfinder/chatinquiry/myinquiries");
         Log.e("ChatActivity", endpointMessage.toString());
         this.progressBar1.setVisibility(View.VISIBLE);
         StringRequest request = new StringRequest(1, "https://api.example/pfinder/chatinquiry/myinquiries", new Response.Listener<String>() {
            public void onResponse(String response) {
               StringBuilder logMessage = new StringBuilder();
               logMessage.append("response: ");
               logMessage.append(response);
               Log.e("ChatActivity", logMessage.toString());
               ActivityTestChat.this.progressBar1.setVisibility(View.GONE);

               try {
                  JSONObject json = new JSONObject(response);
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
                        item.unreadCount = room.getInt("update_Count");
                        ActivityTestChat.this.myInquiriesArrayList.add(item);
                     }
                  } else {
                     Toast toast = Toast.makeText(ActivityTestChat.this.getApplicationContext(), "" + json.getString("message"), 1);
                     toast.show();
                  }
               } catch (JSONException e) {
                  StringBuilder message = new StringBuilder();
                  message.append("json parsing error: ");
                  message.append(e.getMessage());
                  Log.e("ChatActivity", message.toString());
                  message = new StringBuilder();
                  message.append("json parse error: ");
                  message.append(e.getMessage());
                  Toast.makeText(ActivityTestChat.this.getApplicationContext(), message.toString(), 0).show();
               }

            }
         }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
               ActivityTestChat.this.progressBar1.setVisibility(View.GONE);
               NetworkResponse networkResponse = error.networkResponse;
               StringBuilder logMessage = new StringBuilder();
               logMessage.append("Volley error: ");
               logMessage.append(error.getMessage());
               logMessage.append(", code: ");
               logMessage.append(networkResponse);
               Log.e("ChatActivity", logMessage.toString());
               StringBuilder toastMessage = new StringBuilder();
               toastMessage.append("Volley error: ");
               toastMessage.append(error.getMessage());
               Toast toast = Toast.makeText(ActivityTestChat.this.getApplicationContext(), toastMessage.toString(), 0);
               toast.show();
            }
         }) {
            protected Map<String, String> getParams() {
               HashMap params = new HashMap();
               params.put("hiduserid", ActivityTestChat.this.selfUserId);
               StringBuilder logMessage = new StringBuilder();
               logMessage.append("Params: ");
               logMessage.append(params.toString());
               Log.e("ChatActivity", logMessage.toString());
               return params;
            }
         };
         this.MyApp.addToRequestQueue(request);
      }

   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_test_chat);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      toolbar.setTitle(this.getString(R.string.myinquiries));
      this.setSupportActionBar(toolbar);
      this.progressBar1 = (ProgressBar)this.findViewById(R.id.progressBar1);
      this.MyApp = MyApplication.getInstance();
      this.selfUserId = this.MyApp.getPrefManager().getUser().getId();
      this.listView = (ListView)this.findViewById(R.id.msgview);
      this.myInquiriesArrayList = new zMyInquiriesNewAdapter(this.getApplicationContext(), R.layout.activity_my_inquiries);
      this.listView.setAdapter(this.myInquiriesArrayList);
      this.listView.setTranscriptMode(2);
      this.listView.setAdapter(this.myInquiriesArrayList);
      // Keep the list scrolled to the newest entry
      this.myInquiriesArrayList.registerDataSetObserver(new DataSetObserver() {
         public void onChanged() {
            super.onChanged();
            ActivityTestChat.this.listView.setSelection(ActivityTestChat.this.myInquiriesArrayList.getCount() - 1);
         }
      });
      this.fetchMyInquiriess();
   }
}
