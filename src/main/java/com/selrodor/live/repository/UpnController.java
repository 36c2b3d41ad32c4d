package com.selrodor.live.repository;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUETone;
import com.selrodor.live.model.upn.CUEUpn;
import com.selrodor.live.model.upn.CUEUpnButton;
import com.selrodor.live.model.upn.CUEUpnContainer;
import com.selrodor.live.utils.helpers.IntentFactory;
import com.selrodor.live.utils.helpers.UpnMatcher;

import java.util.List;

/**
 * Controller for UPN
 */
public class UpnController implements LifecycleObserver {
    /**
     * Created only when an image UPN has auto-swipe enabled, and it is never cleared afterwards.
     */
    @Nullable
    private AutoSwipeHandler swipeTimer;
    private final UpnView view;
    @Nullable
    private CUEUpn currentUpn;

    public UpnController(UpnView view) {
        this.view = view;
    }

    /**
     * Restarts the auto-swipe timer, if there is one
     */
    public void startAutoSwipe() {
        // Does nothing until an image UPN with auto-swipe has created the timer.
        if (swipeTimer != null) {
            swipeTimer.restart();
        }
    }

    /**
     * Drops every pending swipe message so the handler stops calling the view after the lifecycle
     * ends.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (swipeTimer != null) {
            swipeTimer.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns whether new UPN started in response on new detected tone
     */
    public boolean tryShowUpn(@NonNull CUEData data, @NonNull CUETone tone) {
        // Only one UPN runs at a time; once set, currentUpn is never reset here, so every later
        // tone is refused.
        if (currentUpn != null) {
            return false;
        }

        // Only tones of type 1 can start a UPN; every other type is ignored.
        if (tone.getType() != 1) {
            return false;
        }

        List<CUEUpnContainer> upns = data.getServices().getUpns();

        // The first matching container wins, and any later matches are never considered.
        for (CUEUpnContainer upnContainer : upns) {
            if (UpnMatcher.INSTANCE.matches(upnContainer, tone)) { // tone matches
                return showUpn(upnContainer.getUpn());
            }
        }

        return false;
    }

    private boolean showUpn(CUEUpn upn) {
        switch (upn.getType()) {
            case "Image": {
                List<String> images = upn.getImages();
                if (images == null) {
                    return false;
                }

                // The timer is created only here, and an existing one is replaced by a new timer
                // with the new interval.
                if (upn.isAutoSwipe()) { // create swipe timer
                    swipeTimer = new AutoSwipeHandler(upn.getAutoSwipeDuration());
                }

                view.prepareImages(images);
                // The first auto-swipe is scheduled only after the images are handed to the view,
                // so showNextImage never runs before prepareImages.
                if (swipeTimer != null) {
                    swipeTimer.restart();
                }
            }
            break;
            case "Web View": {
                String url = upn.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                view.prepareWebview(url);
            }
            break;
            case "Map View":
                view.prepareMap(upn.getLat(), upn.getLng(), upn.getLocationTitle(), upn.getLocationSubtitle());
                break;
            default:
                return false;
        }

        // Buttons are prepared only when the type branch succeeded; the failure paths return
        // before reaching this line.
        view.prepareButtons(upn.getButtons());
        // Marked current only once shown, so a UPN that fails to show blocks no later one.
        currentUpn = upn;
        return true;
    }

    /**
     * Call when a button on UPN clicked
     *
     * @param index Button index
     */
    public void onButtonClicked(int index) {
        // Button clicks are valid only after showUpn has accepted a UPN.
        if (currentUpn == null) {
            throw new IllegalStateException("UPN is not running");
        }

        // index must be within the button list given to prepareButtons, or get throws
        // IndexOutOfBoundsException.
        CUEUpnButton button = currentUpn.getButtons().get(index);
        // Any unknown action string is silently ignored.
        switch (button.getAction()) {
            case "dismiss": {
                view.cancelUpn();
            }
            break;
            case "openMaps": {
                Intent intent = IntentFactory.createMapsIntent(button.getLat(), button.getLng(), button.getLocationTitle(), button.getLocationSubtitle());
                view.startIntent(intent);
            }
            break;
            case "openUrl": {
                Intent intent = IntentFactory.createUrlIntent(button.getUrl(), button.getTitle());
                view.startIntent(intent);
            }
            break;
        }
    }

    private void advanceImage() {
        view.showNextImage();
    }

    public interface UpnView {
        /**
         * Initialize UPN view with image slider
         *
         * @param images List of images
         */
        void prepareImages(@NonNull List<String> images);

        /**
         * Move to next UPN image
         */
        void showNextImage();

        /**
         * Initialize UPN view with web view
         *
         * @param url Url to navigate in WebView
         */
        void prepareWebview(@NonNull String url);

        /**
         * Initialize UPN view with location map
         *
         * @param lat      Latitude
         * @param lng      Longitude
         * @param title    Location title
         * @param subtitle Location subtitle
         */
        void prepareMap(double lat, double lng, String title, String subtitle);

        /**
         * Initialize buttons that leads to some action
         *
         * @param buttons List of buttons
         */
        void prepareButtons(List<CUEUpnButton> buttons);

        /**
         * Start particular intent for button
         */
        void startIntent(Intent intent);

        /**
         * Close UPN
         */
        void cancelUpn();
    }

    /**
     * Handler for auto-slider
     */
    private class AutoSwipeHandler extends Handler {
        private final long intervalMillis;

        AutoSwipeHandler(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        /**
         * Clears every pending message first, so repeated calls never stack up swipes; the next
         * swipe fires one full interval after the call.
         */
        void restart() {
            removeCallbacksAndMessages(null);
            // Uses the handler's default looper, so the thread that builds the controller needs
            // one.
            sendEmptyMessageDelayed(1, intervalMillis);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // After each swipe the handler schedules the next one, so swiping continues until
            // release or restart clears the queue.
            if (msg.what == 1) {
                // Removes duplicate swipe messages so only one stays scheduled at a time.
                removeMessages(1);
                advanceImage();
                sendEmptyMessageDelayed(1, intervalMillis);
            }
        }
    }
}
