/*
 * Saves a signed-in user's id and four flag strings in a private SharedPreferences file, and
 * rebuilds a User from them later. The constructor opens the file and creates one editor that the
 * object keeps. storeUser writes all five keys through that editor and commits. getUser returns
 * null unless the id key is present.
 */
package com.app.bishaguide.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.app.bishaguide.model.User;

public class MyPreferenceManager {
    private String TAG = MyPreferenceManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * Created once in the constructor and reused by every storeUser call.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "ixrirex";


    private static final String KEY_USER_ID = "user_id";
    private static final String ManageClosedStreetsYN="ManageClosedStreetsYN";
    private static final String AnsUsersEnquiryYN="AnsUsersEnquiryYN";
    private static final String RegByAdminYN="RegByAdminYN";
    private static final String HasPlaceYN="HasPlaceYN";




    public MyPreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void storeUser(User user) {
        // SharedPreferences treats putString with a null value as remove, so storing a user whose
        // id is null makes later getUser calls return null.
        editor.putString(KEY_USER_ID, user.getId());
        editor.putString(ManageClosedStreetsYN, user.ManageClosedStreetsYN);
        editor.putString(AnsUsersEnquiryYN, user.AnsUsersEnquiryYN);
        editor.putString(RegByAdminYN, user.RegByAdminYN);
        editor.putString(HasPlaceYN, user.HasPlaceYN);
        // commit writes synchronously before returning; its boolean result is not checked.
        editor.commit();

        Log.e(TAG, "User is stored in shared preferences. " + user.getId());
    }

    public User getUser() {
        // Only the id key decides whether a user exists. If a flag key is absent, that flag comes
        // back as null in the rebuilt User.
        if (pref.getString(KEY_USER_ID, null) != null) {
            String  KEY_USER_ID1 = pref.getString(KEY_USER_ID, null);
            String  ManageClosedStreetsYN1 = pref.getString(ManageClosedStreetsYN, null);
            String  AnsUsersEnquiryYN1 = pref.getString(AnsUsersEnquiryYN, null);
            String  RegByAdminYN1 = pref.getString(RegByAdminYN, null);
            String  HasPlaceYN1 = pref.getString(HasPlaceYN, null);


            User user = new User( KEY_USER_ID1,ManageClosedStreetsYN1,AnsUsersEnquiryYN1,RegByAdminYN1,HasPlaceYN1);
            return user;
        }
        return null;
    }


}
