/*
 * Base activity that gives subclasses a shared options menu whose account items follow the app's
 * stored login flag, and routes menu choices to sign-up, login, favourites, rating and sign-out.
 * onCreate caches the application singleton, onCreateOptionsMenu keeps references to the four
 * account items, and handeMenus sets their visibility from the flag. Login is started for a result
 * under Activity_Login, and a successful return shows a confirmation dialog and refreshes the
 * menu. The sign-out item clears the flag and refreshes the menu the same way.
 */
package com.app.bishaguide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase extends AppCompatActivity {
   /**
    * Request code for the login screen, matched again in onActivityResult to recognise its result.
    */
   protected static final int Activity_Login = 10;
   /**
    * Set in onCreate; handeMenus reads the login flag through it, so it must exist before the menu
    * is built.
    */
   protected MyApplication MyApp;
   /**
    * The four menu item fields stay null until onCreateOptionsMenu has run.
    */
   protected MenuItem menu_login;
   protected MenuItem menu_myinfo;
   protected MenuItem menu_reg;
   protected MenuItem menu_signout;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.MyApp = MyApplication.getInstance();
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.main, menu);
      this.menu_reg = menu.findItem(R.id.menu_reg);
      this.menu_login = menu.findItem(R.id.menu_login);
      this.menu_myinfo = menu.findItem(R.id.menu_myinfo);
      this.menu_signout = menu.findItem(R.id.menu_signout);
      this.handeMenus();
      super.onCreateOptionsMenu(menu);
      return true;
   }

   /**
    * Logged in shows only sign-out; logged out shows register and login; my-info is hidden in both
    * cases. The null check on menu_reg skips the update when the menu has not been built yet.
    */
   protected void handeMenus() {
      if (this.menu_reg != null) {
         if (this.MyApp.getIsLogin()) {
            this.menu_reg.setVisible(false);
            this.menu_login.setVisible(false);
            this.menu_myinfo.setVisible(false);
            this.menu_signout.setVisible(true);
         } else {
            this.menu_reg.setVisible(true);
            this.menu_login.setVisible(true);
            this.menu_myinfo.setVisible(false);
            this.menu_signout.setVisible(false);
         }
      }

   }

   /**
    * Tries the store app's market URI for this package first; if no activity handles it, the same
    * details page is opened in a web handler instead.
    */
   private void rateApp() {
      String packageName = this.getPackageName();

      try {
         Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
         this.startActivity(marketIntent);
      } catch (ActivityNotFoundException e) {
         // No store app installed: fall back to the web page
         Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
         this.startActivity(webIntent);
      }

   }

   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Any other request code or a cancelled login leaves the menu and dialog untouched.
      if (requestCode == Activity_Login && resultCode == RESULT_OK) {
         this.MyApp.setSweetDialog(this, 2, "", this.getString(R.string.logindone));
         this.handeMenus();
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled;
      Intent intent;
      // Favourites is handled in the else branch; every other id is tested in turn, and an
      // unmatched id falls through to the superclass.
      if (itemId != R.id.menu_fav) {
         if (itemId == R.id.menu_rate) {
            this.rateApp();
            this.finish();
            return true;
         }

         if (itemId == R.id.menu_reg) {
            intent = new Intent(this.getApplicationContext(), SignUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            return true;
         }

         if (itemId == R.id.menu_login) {
            intent = new Intent(this.getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivityForResult(intent, Activity_Login);
            return true;
         }

         if (itemId == R.id.menu_logout) {
            // The signOut hook runs before the stored flag is cleared, so a subclass still sees
            // the logged-in state there.
            this.signOut();
            MyApplication.getInstance().saveIsLogin(false);
            this.finish();
            return true;
         }

         if (itemId == R.id.menu_signout) {
            // Unlike the logout item, this keeps the activity open and only refreshes the menu.
            this.doSingout();
            return true;
         }

         handled = super.onOptionsItemSelected(item);
      } else {
         intent = new Intent(this.getApplicationContext(), Favourite_Activity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         this.startActivity(intent);
         handled = true;
      }

      return handled;
   }

   public void signOut() {
   }

   private void doSingout() {
      this.MyApp.saveIsLogin(false);
      this.handeMenus();
   }
}
