/*
 * Callback that receives a new position as longitude and latitude text.
 */
package com.app.bishaguide.location;

public interface LocationChanger {
    public void updateLocation(String lng, String lat);
    
}
