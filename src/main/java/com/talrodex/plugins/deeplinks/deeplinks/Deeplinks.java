/*
 * Keeps one pending deep link in the private SharedPreferences file "deeplink" and hands it to
 * JavaScript once. setDeeplink stores the link with its scheme stripped. The getDeeplink action
 * reads the link, clears the file and returns the value, so a second call returns an empty string
 * until a new link is set.
 */
package com.talrodex.plugins.deeplinks.deeplinks;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class Deeplinks extends CordovaPlugin {

    private static final String TAG = "Deeplinks";

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("getDeeplink")) {
            this.getDeeplink(callbackContext);
            return true;
        }
        return false;
    }

    private void getDeeplink(CallbackContext callbackContext) {
        final String data = fetchDeeplink();
        clearDeeplink();
        // The value was read before the clear, so it still holds the link, or "" if none was
        // stored.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, data));
    }

    public void setDeeplink(final String data) {
      Deeplinks.setDeeplinkf(data, this);
    }

    /**
     * Static, taking the instance only so the cordova activity can supply the preferences context.
     */
    public static void setDeeplinkf(final String data, final Deeplinks deeplinks) {
      final SharedPreferences.Editor editor = getDeeplinkPrefsEditor(deeplinks);
      editor.putString("deeplink", (data.contains("://") ? data.substring(data.indexOf("://") + 3) : data));
      // commit writes synchronously, so a fetch made right afterwards sees the new value.
      editor.commit();
    }

    private void clearDeeplink() {
        final SharedPreferences.Editor editor = getDeeplinkPrefsEditor(this);
        // clear removes every key in the file, not only "deeplink".
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor getDeeplinkPrefsEditor(Deeplinks deeplinks) {
        // The application context is used, so fetch and clear reach the same preferences file from
        // any activity.
        final Context context = deeplinks.cordova.getActivity().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences("deeplink", Context.MODE_PRIVATE);
        return prefs.edit();
    }

    private String fetchDeeplink() {
        final Context context = this.cordova.getActivity().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences("deeplink", Context.MODE_PRIVATE);
        // A missing key yields "" rather than null.
        return prefs.getString("deeplink", "");
    }

}
