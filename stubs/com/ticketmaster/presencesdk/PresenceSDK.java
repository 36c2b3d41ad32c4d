package com.ticketmaster.presencesdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ticketmaster.presencesdk.login.PresenceSdkConfigListener;
import com.ticketmaster.presencesdk.login.PresenceSimpleLoginListener;
import com.ticketmaster.presencesdk.login.TMLoginApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Presence SDK, a sign-in service that can't be had here: it checks the
 * configuration, shows a plain view of its own and reports log-out to the login listener.
 */
public class PresenceSDK {
    private static PresenceSDK instance;

    private final List<PresenceSdkConfigListener> configListeners = new ArrayList<>();
    private PresenceSimpleLoginListener loginListener;
    private int brandingColor;

    public static synchronized PresenceSDK getPresenceSDK(Context context) {
        if (instance == null) {
            instance = new PresenceSDK();
        }
        return instance;
    }

    public void registerConfigListener(PresenceSdkConfigListener listener) {
        configListeners.add(listener);
    }

    public void unregisterConfigListener(PresenceSdkConfigListener listener) {
        configListeners.remove(listener);
    }

    public void setConfig(String consumerKey, String teamName, boolean accountManager) {
        // A copy, since a listener may unregister itself while it is told.
        for (PresenceSdkConfigListener listener : new ArrayList<>(configListeners)) {
            if (consumerKey == null || consumerKey.isEmpty()) {
                listener.onPresenceSdkConfigFailed("Consumer key is empty");
            } else {
                listener.onPresenceSdkConfigSuccessful();
            }
        }
    }

    public void setBrandingColor(int color) {
        brandingColor = color;
    }

    public void start(Activity activity, int containerId, PresenceSimpleLoginListener listener) {
        loginListener = listener;
        TextView view = new TextView(activity);
        view.setText("Presence SDK");
        view.setTextColor(brandingColor);
        ((ViewGroup) activity.findViewById(containerId)).addView(view);
    }

    public void logOut() {
        if (loginListener != null) {
            loginListener.onLogoutSuccessful(TMLoginApi.BackendName.HOST);
        }
    }
}
