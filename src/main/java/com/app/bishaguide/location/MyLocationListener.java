/*
 * Receives Android location updates and passes each fix to a LocationChanger as longitude and
 * latitude strings. The provider and status callbacks do nothing.
 */
package com.app.bishaguide.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

public class MyLocationListener implements LocationListener {

    private LocationChanger locationChanger;
    private static String TAG = "MyLocationListener";
    public  String longitude,latitude;

    public MyLocationListener(LocationChanger locationChanger) {
        this.locationChanger = locationChanger;
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {

        // Joining with "" gives Double's decimal text, for example 42.0 becomes "42.0", and values
        // below 0.001 in magnitude use exponent form, such as "5.0E-4".
        String lng = "" + location.getLongitude();
        Log.v(TAG, lng);
        String lat = "" + location.getLatitude();
        Log.v(TAG, lat);

        // Longitude goes first, matching the updateLocation(lng, lat) parameter order.
        locationChanger.updateLocation(lng.trim(), lat.trim());

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
