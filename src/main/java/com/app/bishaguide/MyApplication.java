/*
 * Holds app-wide state behind one Application instance reached through getInstance. That state is
 * a Volley request queue and a preference manager, each created on first use, plus a login flag
 * kept in the private login preferences file and the static open-inquiry fields that
 * Inquiry_Activity sets. setSweetDialog is the shared way to show a message dialog.
 */
package com.app.bishaguide;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.bishaguide.helper.MyPreferenceManager;

/**
 * The app's single instance: its Volley queue, its preferences and the state of the open inquiry.
 */
public class MyApplication extends Application {
   /** True while Inquiry_Activity is in front, showing the inquiry Inquiry_Id. */
   public static boolean isEnqActRunning = false;
   public static String Inquiry_Id = "";
   private static final String KEY_IS_LOGIN = "isLogin";
   /**
    * Assigned only in onCreate, so getInstance returns null if it is called before the Application
    * is created.
    */
   private static MyApplication mInstance;
   private RequestQueue mRequestQueue;
   private MyPreferenceManager pref;

   public void onCreate() {
      super.onCreate();
      mInstance = this;
   }

   public static synchronized MyApplication getInstance() {
      return mInstance;
   }

   public MyPreferenceManager getPrefManager() {
      if (this.pref == null) {
         this.pref = new MyPreferenceManager(this);
      }
      return this.pref;
   }

   public <T> void addToRequestQueue(Request<T> request) {
      if (this.mRequestQueue == null) {
         // Created lazily from the application context, so the queue does not hold on to an
         // activity.
         this.mRequestQueue = Volley.newRequestQueue(this.getApplicationContext());
      }
      this.mRequestQueue.add(request);
   }

   private SharedPreferences loginPrefs() {
      return this.getSharedPreferences("login", MODE_PRIVATE);
   }

   public boolean getIsLogin() {
      return this.loginPrefs().getBoolean(KEY_IS_LOGIN, false);
   }

   public void saveIsLogin(boolean isLogin) {
      // commit writes to disk before returning, unlike apply.
      this.loginPrefs().edit().putBoolean(KEY_IS_LOGIN, isLogin).commit();
   }

   /** Shows a message dialog: type 1 an error, 2 a success. */
   public void setSweetDialog(Activity activity, int type, String title, String message) {
      new AlertDialog.Builder(activity)
            .setIcon(type == 1 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show();
   }
}
