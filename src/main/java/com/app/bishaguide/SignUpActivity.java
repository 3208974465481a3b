/*
 * Registers a user. onCreate starts GPS updates and hands this activity to MyLocationListener as
 * its LocationChanger; updateLocation keeps the newest longitude and latitude strings, and
 * onDestroy stops the updates. The register button posts the form fields plus those coordinates to
 * user/register, then toasts the server's message and closes.
 */
package com.app.bishaguide;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bishaguide.helper.ServerRequest;
import com.app.bishaguide.location.LocationChanger;
import com.app.bishaguide.location.MyLocationListener;

import java.util.Map;

/** Registers a new user with name, mobile, password and the last GPS fix. */
public class SignUpActivity extends AppCompatActivity implements LocationChanger {
    private EditText name, mobile, password;
    private LocationManager locationManager;
    private MyLocationListener locationListener;
    /**
     * Both start empty, so a registration before any fix sends empty lng and lat, and form never
     * checks them.
     */
    private String lng = "", lat = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.register).setOnClickListener(v -> register());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener(this);
        // With zero minimum time and distance, every fix GPS reports replaces the stored one.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    protected void onDestroy() {
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    public void updateLocation(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
    }

    private void register() {
        Map<String, String> params = ServerRequest.form(name, mobile, password);
        if (params == null) {
            return;
        }
        // These are added after form, so they can never make it return null.
        params.put("lng", lng);
        params.put("lat", lat);
        ServerRequest.post(this, "user/register", params, json -> {
            Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG).show();
            finish();
        });
    }
}
