/*
 * Shows one inquiry's messages in a RecyclerView and keeps adding to them while the screen is in
 * front. onCreate reads the inquiry id, binds the adapter to the messages list and loads the whole
 * thread. onResume publishes the open inquiry in MyApplication's statics and registers for
 * pushNotification broadcasts, and onPause undoes the registration and clears the running flag.
 * Every load, full or single, goes through fetchMessages, which only appends.
 */
package com.app.bishaguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bishaguide.helper.ServerRequest;
import com.app.bishaguide.helper.SimpleDividerItemDecoration;
import com.app.bishaguide.model.Message;
import com.app.bishaguide.model.User;
import com.ixrirex.adapter.InquiryThreadAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One inquiry's thread, opened with the extras Inquiry_Id, cat_id and name. While in front it adds
 * each message that a "pushNotification" broadcast names.
 */
public class Inquiry_Activity extends ActivityBase {
    /**
     * The adapter gets this list in onCreate. The list is never cleared, so each answer is added
     * after the rows already shown.
     */
    private final ArrayList<Message> messages = new ArrayList<>();
    private InquiryThreadAdapter adapter;
    private RecyclerView recyclerView;
    private String inquiryId;

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Asks for only the one message the broadcast names and appends it, so the thread is
            // not reloaded.
            fetchMessages("chatinquiry/message", "message_id", intent.getStringExtra("message_id"));
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        inquiryId = getIntent().getStringExtra("Inquiry_Id");
        setTitle(getIntent().getStringExtra("name"));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        adapter = new InquiryThreadAdapter(this, messages, MyApp.getPrefManager().getUser().getId());
        recyclerView.setAdapter(adapter);
        fetchMessages("chatinquiry/messages", "Inquiry_Id", inquiryId);
    }

    protected void onResume() {
        super.onResume();
        MyApplication.isEnqActRunning = true;
        // onPause leaves Inquiry_Id set; only isEnqActRunning tells whether this screen is in
        // front.
        MyApplication.Inquiry_Id = inquiryId;
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    protected void onPause() {
        // Unregistered before super.onPause, so no broadcast that arrives once the screen has left
        // the front adds to the list.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        MyApplication.isEnqActRunning = false;
        super.onPause();
    }

    /** Both paths answer a "messages" array, added at the end of the list. */
    private void fetchMessages(String path, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        ServerRequest.post(this, path, params, json -> {
            JSONArray list = json.getJSONArray("messages");
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                messages.add(new Message(m.getString("message"), m.getString("created_at"),
                        new User(m.getString("user_id"), m.getString("name")), m.getBoolean("original")));
            }
            // One notify covers the whole batch, then the list scrolls to the last row so the
            // newest message is in view.
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(messages.size() - 1);
        });
    }
}
