/*
 * Immutable button of a UPN, which UpnController acts on when the button at a given index is
 * clicked. Only some fields matter per action: url for "openUrl", and the coordinates and location
 * title for "openMaps", which end up in a geo intent. UpnControllerTest gives its dismiss and URL
 * buttons zero coordinates and null labels.
 */
package com.selrodor.live.model.upn;

/**
 * A UPN button: its action ("dismiss", "openMaps" or "openUrl") and what the action opens.
 */
public class CUEUpnButton {
    private final String action;
    private final String title;
    private final String url;
    private final double lat;
    private final double lng;
    private final String locationTitle;
    private final String locationSubtitle;

    public CUEUpnButton(String action, String title, String url, double lat, double lng, String locationTitle, String locationSubtitle) {
        this.action = action;
        this.title = title;
        this.url = url;
        this.lat = lat;
        this.lng = lng;
        this.locationTitle = locationTitle;
        this.locationSubtitle = locationSubtitle;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public String getLocationSubtitle() {
        return locationSubtitle;
    }
}
