/*
 * Hosts PresenceSDK in a screen configured from intent extras. onCreate reads the extras, titles
 * and colours the action bar, sets the layout and calls configurePresenceSDK. That method
 * registers this activity as config listener, sets the config and sets the branding colour. On
 * config success the listener is removed and the SDK starts in R.id.presenceSDK with a login
 * listener that only logs. On failure a toast shows the message. The menu's sign-out item logs out
 * through the SDK and closes the screen.
 */
package com.talrodex.plugins.presence;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arizona.gameday.R;
import com.ticketmaster.presencesdk.PresenceSDK;
import com.ticketmaster.presencesdk.login.PresenceSdkConfigListener;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;
import com.ticketmaster.presencesdk.login.TMLoginApi;
import com.ticketmaster.presencesdk.login.UserInfoManager;

public class PresenceSdkHostActivity extends AppCompatActivity implements PresenceSdkConfigListener {

  private String consumerKey;
  private String teamName;
  private String menuItemLabel;
  private String primaryColor;
  private Boolean accountManager;

  private String TAG = "PRESENCE SDK";
  /**
   * Each callback calls the superclass first and then logs. None of them changes this activity's
   * state.
   */
  private final PresenceSimpleLoginListener mSimpleLoginListener = new PresenceSimpleLoginListener() {
    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken) {
      super.onLoginSuccessful(backendName, accessToken);
      Log.d(
          TAG,
          "onLoginSuccessful() called with: backendName = [" + backendName + "]"
      );
    }

    @Override
    public void onLoginCancelled(TMLoginApi.BackendName backendName) {
      super.onLoginCancelled(backendName);
      Log.d(TAG, "onLoginCancelled() called with: backendName = [" + backendName + "]");
    }

    @Override
    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
      super.onMemberUpdated(backendName, memberInfo);
      Log.d(TAG, "onMemberUpdated() called with: backendName = [" + backendName + "], member = [" + memberInfo + "]");
    }

    @Override
    public void onLogoutFailed(TMLoginApi.BackendName backendName, String errorMessage) {
      super.onLogoutFailed(backendName, errorMessage);
      Log.d(
          TAG,
          "onLogoutFailed() called with: backendName = [" + backendName + "], errorMessage = [" + errorMessage + "]"
      );
    }

    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
      super.onLogoutSuccessful(backendName);
      Log.d(TAG, "onLogoutSuccessful() called with: backendName = [" + backendName + "]");
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    consumerKey = getIntent().getStringExtra("arg0");
    teamName = getIntent().getStringExtra("arg1");
    menuItemLabel = getIntent().getStringExtra("arg2");
    primaryColor = getIntent().getStringExtra("arg3");
    // Only the exact string "true" enables the account manager; "True" or "1" give false.
    accountManager = getIntent().getStringExtra("arg4").equals("true");
    //Set window title
    setTitle(menuItemLabel);

    // The action bar is there only once super.onCreate has installed the AppCompat delegate.
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // primaryColor is hex without "#", so "CC0033" becomes "#CC0033". A malformed value makes
    // parseColor throw IllegalArgumentException.
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + primaryColor)));

    // The view tree is in place before configuration, so a config callback can start the SDK into
    // R.id.presenceSDK.
    setContentView(R.layout.activity_psdk_host);
    Log.i(TAG, consumerKey + ", " + teamName + ", " + primaryColor + ", " + accountManager.toString());

    // Configure the SDK for use
    configurePresenceSDK();
  }

  @Override
  public void onBackPressed() {
    // Finishes directly instead of running the default back handling.
    finish();
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.tm_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_signout) {
      Log.i(TAG, "Log out");
      // Logout goes through the application-wide SDK instance before this screen closes.
      PresenceSDK.getPresenceSDK(getApplicationContext()).logOut();
      finish();
      return true;
    }

    // Returning false leaves any other item to default handling.
    return false;
  }

  private void configurePresenceSDK() {
    // The listener is registered before setConfig, so this activity is already listening when the
    // config result arrives.
    PresenceSDK.getPresenceSDK(getApplicationContext())
        .registerConfigListener(this);

    PresenceSDK.getPresenceSDK(getApplicationContext())
      .setConfig(
        consumerKey,
        teamName,
        accountManager);


    int colorInt = Color.parseColor("#" + primaryColor);
    PresenceSDK.getPresenceSDK(getApplicationContext()).setBrandingColor(colorInt);
  }

  @Override
  public void onPresenceSdkConfigSuccessful() {
    // Removed before start, so this activity receives no further config callbacks.
    PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);

    // start is given this activity, the container id from the layout set in onCreate, and the
    // logging listener.
    PresenceSDK.getPresenceSDK(getApplicationContext()).start(this, R.id.presenceSDK, mSimpleLoginListener);
  }

  @Override
  public void onPresenceSdkConfigFailed(String errorMessage) {
    // The SDK is not started here, and the listener stays registered until onDestroy.
    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
  }

  @Override
  protected void onDestroy() {
    // Leaving before configuration succeeds would otherwise keep this activity in the SDK singleton.
    PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
    super.onDestroy();
  }

}
