/*
 * Cordova plugin that passes JavaScript calls to the CUE library. Both actions read an API key
 * from the first argument, run CUEController.fetchCueTheme on the UI thread and then report
 * success. The show action also starts CUEActivity with that key. Any other action returns false,
 * so Cordova treats it as unknown.
 */
package com.talrodex.plugins.cuelive;

import android.app.Activity;
import android.content.Intent;

import com.selrodor.live.CUEActivity;
import com.selrodor.live.CUEController;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CueLive extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("show")) {
            // getString throws JSONException when the argument is missing, and execute passes that
            // exception up to Cordova.
            String apiKey = args.getString(0);
            this.show(callbackContext, apiKey);
            return true;
        } else if (action.equals("initialize")) {
            String apiKey = args.getString(0);
            this.initialize(callbackContext, apiKey);
            return true;
        }
        return false;
    }

    private void initialize(CallbackContext callbackContext, String apiKey) {
        Activity activity = this.cordova.getActivity();
        // Prepares CUE the way show does before opening its screen.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CUEController.fetchCueTheme(activity, apiKey);
                // Success is sent from the UI thread only after fetchCueTheme has returned.
                callbackContext.success();
            }
        });
    }

    private void show(CallbackContext callbackContext, String apiKey) {
        Activity activity = this.cordova.getActivity();
        // The intent is built on the calling thread and captured by the Runnable, which fills it
        // in and starts it.
        final Intent intent = new Intent(activity, CUEActivity.class);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CUEController.fetchCueTheme(activity, apiKey);
                // The key reaches the new activity as the extra named "arg:api_key".
                intent.putExtra("arg:api_key", apiKey);
                activity.startActivity(intent);
                callbackContext.success();
            }
        });
    }
}
