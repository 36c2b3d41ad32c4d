package com.arizona.gameday;

import android.content.Intent;
import android.os.Bundle;

import com.talrodex.plugins.deeplinks.deeplinks.Deeplinks;

import org.apache.cordova.CordovaActivity;

/**
 * Cordova's launcher activity: loads the web app and hands the link that opened it to Deeplinks.
 */
public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
        // After loadUrl, which sets up appView and its plug-ins; storing the link any earlier
        // would find no appView to reach Deeplinks through.
        storeDeeplink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link opened while the activity is already running arrives here, not in onCreate.
        storeDeeplink(intent);
    }

    private void storeDeeplink(Intent intent) {
        // Intents without data, such as a plain launcher start, leave any stored link as it was.
        if (intent.getData() != null) {
            ((Deeplinks) appView.getPluginManager().getPlugin("Deeplinks")).setDeeplink(intent.getDataString());
        }
    }
}
