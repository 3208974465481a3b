/*
 * Signs a user in. The login button collects the mobile and password fields and posts them to
 * user/login. On a good answer it stores the returned user and the login flag, returns RESULT_OK
 * to the caller and closes.
 */
package com.app.bishaguide;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bishaguide.helper.ServerRequest;
import com.app.bishaguide.model.User;

import org.json.JSONObject;

import java.util.Map;

/** Signs a user in with mobile and password; returns RESULT_OK once the user is stored. */
public class LoginActivity extends AppCompatActivity {
    private EditText mobile, password;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void login() {
        Map<String, String> params = ServerRequest.form(mobile, password);
        // form has already marked the empty fields, and nothing is sent.
        if (params == null) {
            return;
        }
        ServerRequest.post(this, "user/login", params, json -> {
            JSONObject user = json.getJSONObject("user");
            MyApplication app = MyApplication.getInstance();
            // The user is stored with its id and four flags only, so its name stays null. It is
            // stored before the login flag is set.
            app.getPrefManager().storeUser(new User(user.getString("user_id"), user.getString("ManageClosedStreetsYN"),
                    user.getString("AnsUsersEnquiryYN"), user.getString("RegByAdminYN"), user.getString("HasPlaceYN")));
            app.saveIsLogin(true);
            setResult(RESULT_OK);
            finish();
        });
    }
}
