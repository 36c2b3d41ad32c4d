/*
 * Robolectric tests that call the Deeplinks, CueLive and Presence plug-ins the way the web page
 * does. Each call goes through Cordova's plugin manager inside a started MainActivity, and the
 * test reads back the callback JavaScript that Cordova evaluates. Every test first calls start,
 * which builds the activity from an intent and completes the bridge handshake; exec relies on the
 * appView that start captured. A success comes back as callbackFromNative with true and status 1,
 * and a failure with false and a Cordova error status.
 */
package com.arizona.gameday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.selrodor.live.CUEActivity;
import com.talrodex.plugins.presence.PresenceSdkHostActivity;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The plug-ins as the web side reaches them: through Cordova's bridge in MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Callback for a success with the message "OK": callback id cb, success flag true, status 1
     * (Cordova's OK), and no kept callback.
     */
    private static final String OK = "cordova.callbackFromNative('cb',true,1,[\"OK\"],false);";
    /**
     * Kept so tests can send the running activity new intents and read the activities it started.
     */
    private ActivityController<MainActivity> controller;
    /**
     * MainActivity's Cordova web view, pulled out by start; exec reaches the plug-ins and the
     * evaluated JavaScript through it.
     */
    private CordovaWebView appView;

    private void start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // appView belongs to CordovaActivity, and this test is neither in its package nor a
        // subclass, so the field is read by reflection after setAccessible.
        java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        appView = (CordovaWebView) field.get(controller.get());
        // cordova.js's start handshake, which Robolectric's WebView can't run
        WebView webView = (WebView) appView.getView();
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "https://localhost/", "", "gap_init:3", new JsPromptResult(r -> { }));
    }

    /** Runs a plug-in action and returns the callback Cordova evaluates into the WebView. */
    private String exec(String service, String action, String args) {
        // Passes "cb" as the callback id, which is why every expected string starts with
        // callbackFromNative('cb'.
        appView.getPluginManager().exec(service, action, "cb", args);
        // Drains the main looper, so any result the plug-in posted there has been evaluated before
        // the last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent evaluated script is returned, so each exec call checks just its own
        // result.
        return shadowOf((WebView) appView.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void deeplinkIsHandedOutOnce() throws Exception {
        // A VIEW intent with data reaches MainActivity.onCreate, which stores the data string with
        // Deeplinks through storeDeeplink.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("gameday://games/42")));
        assertEquals("cordova.callbackFromNative('cb',true,1,[\"games\\/42\"],false);", exec("Deeplinks", "getDeeplink", "[]"));
        // A second read gets an empty string, because the first read used up the stored link.
        assertEquals("cordova.callbackFromNative('cb',true,1,[\"\"],false);", exec("Deeplinks", "getDeeplink", "[]"));

        // newIntent goes through onNewIntent, which stores the new link the same way.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gameday://tickets")));
        assertEquals("cordova.callbackFromNative('cb',true,1,[\"tickets\"],false);", exec("Deeplinks", "getDeeplink", "[]"));
        // everything after the first "://" stays, a nested link too
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gameday://open?url=https://x.example")));
        assertEquals("cordova.callbackFromNative('cb',true,1,[\"open?url=https:\\/\\/x.example\"],false);", exec("Deeplinks", "getDeeplink", "[]"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gameday://")));
        // A link with nothing after the scheme yields an empty string, the same as having no link.
        assertEquals("cordova.callbackFromNative('cb',true,1,[\"\"],false);", exec("Deeplinks", "getDeeplink", "[]"));
    }

    @Test
    public void unknownActionIsNotHandled() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // setDeeplink is a Java method that MainActivity calls directly, not a bridge action, so
        // the call fails with status 7, Cordova's INVALID_ACTION.
        assertTrue(exec("Deeplinks", "setDeeplink", "[]").startsWith("cordova.callbackFromNative('cb',false,7,"));
    }

    @Test
    public void cueLiveShowsAndInitializes() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals(OK, exec("CueLive", "show", "[\"key-1\"]"));
        // getNextStartedActivity takes the launch the plug-in just made; the API key arrives in
        // the arg:api_key extra.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CUEActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("key-1", started.getStringExtra("arg:api_key"));

        // initialize with a key succeeds as well, while show without its argument fails with
        // status 8, Cordova's JSON_EXCEPTION.
        assertEquals(OK, exec("CueLive", "initialize", "[\"key-1\"]"));
        assertTrue(exec("CueLive", "show", "[]").startsWith("cordova.callbackFromNative('cb',false,8,"));
    }

    @Test
    public void presenceLaunchesHostScreen() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // launchTM takes five string arguments. The third and fifth come out as the arg2 and arg4
        // extras of PresenceSdkHostActivity, and the fifth stays the text "true".
        assertEquals(OK, exec("Presence", "launchTM", "[\"key\",\"team\",\"Tickets\",\"CC0033\",\"true\"]"));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PresenceSdkHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Tickets", started.getStringExtra("arg2"));
        assertEquals("true", started.getStringExtra("arg4"));

        // With only four arguments the call fails with status 8, and no activity is started.
        assertTrue(exec("Presence", "launchTM", "[\"key\",\"team\",\"Tickets\",\"CC0033\"]").startsWith("cordova.callbackFromNative('cb',false,8,"));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
