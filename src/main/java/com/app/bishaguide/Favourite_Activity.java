/*
 * Shows the signed-in user's favourite places as a plain list of names. onCreate binds an empty
 * adapter to favlist. Each later handeMenus call then does one of two things: when nobody is
 * signed in it empties the list, and otherwise it posts favourite/list with the stored user's id
 * and refills the list from the answer.
 */
package com.app.bishaguide;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.bishaguide.helper.ServerRequest;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/** The launcher: the signed-in user's favourite places, none while nobody is signed in. */
public class Favourite_Activity extends ActivityBase {
    private ArrayAdapter<String> favourites;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        setTitle(R.string.favourites);
        favourites = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.favlist)).setAdapter(favourites);
    }

    /** The list follows the login state as the menu does. */
    protected void handeMenus() {
        super.handeMenus();
        if (!MyApp.getIsLogin()) {
            favourites.clear();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("hiduserid", MyApp.getPrefManager().getUser().getId());
        ServerRequest.post(this, "favourite/list", params, json -> {
            JSONArray places = json.getJSONArray("places");
            // The list is cleared inside the callback, not before the request. The old names
            // therefore stay until a good answer arrives, and an error answer leaves them as they
            // are.
            favourites.clear();
            for (int i = 0; i < places.length(); i++) {
                favourites.add(places.getJSONObject(i).getString("name"));
            }
        });
    }
}
