/*
 * Posts forms to the server and routes the answer. post checks for a network first, then queues a
 * Volley StringRequest whose body is the given map. The JSON reply goes to a toast when its error
 * flag is true and to the caller's Answer otherwise. form builds that map from EditTexts, keyed by
 * each view's id name.
 */
package com.app.bishaguide.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.app.bishaguide.MyApplication;
import com.app.bishaguide.R;
import com.ixrirex.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A form POST to the server, answered as ActivityTestChat reads it: no network shows the conne_msg
 * dialog, an error answer its message in a toast, a failed request the Volley error, and an answer
 * without error goes to the given Answer.
 */
public class ServerRequest {
    public static final String URL = "https://api.example/pfinder/";

    public interface Answer {
        void onAnswer(JSONObject json) throws JSONException;
    }

    public static void post(final Activity activity, String path, final Map<String, String> params, final Answer answer) {
        MyApplication app = MyApplication.getInstance();
        // With no connection the dialog is shown and no request is queued, so the Answer never
        // runs.
        if (!JsonUtils.isNetworkAvailable(activity)) {
            app.setSweetDialog(activity, 1, activity.getString(R.string.conne_msg1), activity.getString(R.string.conne_msg2));
            return;
        }
        app.addToRequestQueue(new StringRequest(Request.Method.POST, URL + path, response -> {
            try {
                JSONObject json = new JSONObject(response);
                // A reply without an error key throws here and ends in the parse-error toast.
                if (json.getBoolean("error")) {
                    toast(activity, json.getString("message"));
                } else {
                    // JSONExceptions thrown inside the Answer are also caught below and shown as
                    // parse errors.
                    answer.onAnswer(json);
                }
            } catch (JSONException e) {
                toast(activity, "json parse error: " + e.getMessage());
            }
        }, error -> toast(activity, "Volley error: " + error.getMessage())) {
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        });
    }

    /**
     * The fields' texts keyed by their view id names, or null, with the empty fields marked, when
     * one is empty.
     */
    public static Map<String, String> form(EditText... fields) {
        Map<String, String> params = new HashMap<>();
        for (EditText field : fields) {
            String text = field.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                // The loop carries on after an empty field, so every empty field is marked, not
                // only the first.
                field.setError(field.getContext().getString(R.string.required));
            }
            // Example: a field with id name holding " abc " gives name=abc after the trim. Text of
            // spaces only becomes empty and makes the result null.
            params.put(field.getResources().getResourceEntryName(field.getId()), text);
        }
        return params.containsValue("") ? null : params;
    }

    private static void toast(Activity activity, String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
