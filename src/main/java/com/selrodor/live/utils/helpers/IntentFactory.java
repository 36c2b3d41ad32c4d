package com.selrodor.live.utils.helpers;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that UPN buttons start.
 */
public class IntentFactory {

    /**
     * A maps intent on the point, labelled with {@code title}.
     */
    public static Intent createMapsIntent(double lat, double lng, String title, String subtitle) {
        // For 33.5 and -112.25 this gives "33.5,-112.25", used as both the map centre and the
        // query point.
        String point = lat + "," + lng;
        // The title is encoded because it sits inside the URI, e.g.
        // geo:33.5,-112.25?q=33.5,-112.25(Stadium).
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(title) + ")"));
    }

    public static Intent createUrlIntent(String url, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
