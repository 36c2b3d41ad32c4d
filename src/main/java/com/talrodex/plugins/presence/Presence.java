/*
 * Cordova plugin whose "launchTM" action copies five string arguments into the extras "arg0" to
 * "arg4" and starts PresenceSdkHostActivity. It reports success immediately, without waiting for
 * the activity. Other actions return false.
 */
package com.talrodex.plugins.presence;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Presence extends CordovaPlugin {

  private static final String TAG = "TmTestApp";

  @Override
  public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
    if ("launchTM".equals(action)) {
      Context context = this.cordova.getActivity().getApplicationContext();
      final Intent intent = new Intent(context, PresenceSdkHostActivity.class);
      // Order matters: the host activity reads arg0 as consumer key, arg1 as team name, arg2 as
      // title, arg3 as hex colour without "#", and arg4 as the account-manager flag.
      intent.putExtra("arg0", args.getString(0));
      intent.putExtra("arg1", args.getString(1));
      intent.putExtra("arg2", args.getString(2));
      intent.putExtra("arg3", args.getString(3));
      intent.putExtra("arg4", args.getString(4));
      Log.d("???", args.getString(4));
      this.cordova.getActivity().startActivity(intent);
      callbackContext.success();
      return true;
    }
    return false;
  }

}
