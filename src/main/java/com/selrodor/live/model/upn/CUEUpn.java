/*
 * Immutable description of one UPN, filled through the constructor and read back through getters.
 * Which fields matter depends on type. "Image" uses images, autoSwipe and the swipe interval. "Web
 * View" uses url. "Map View" uses lat, lng and the two location labels. In UpnControllerTest, both
 * the Image and the Map View UPN pass their buttons to the view after the content.
 */
package com.selrodor.live.model.upn;

import java.util.List;

/**
 * A UPN: "Image" slides, a "Web View" page or a "Map View" location, with its buttons.
 */
public class CUEUpn {
    private final String type;
    private final List<String> images;
    private final boolean autoSwipe;
    /**
     * UpnControllerTest passes 1000 and expects one showNextImage call per 1000 ms of looper time.
     */
    private final long autoSwipeDuration;
    /**
     * For a "Web View", an empty url makes UpnController refuse the UPN before any view call, as
     * UpnControllerTest checks.
     */
    private final String url;
    private final double lat;
    private final double lng;
    private final String locationTitle;
    private final String locationSubtitle;
    private final List<CUEUpnButton> buttons;

    public CUEUpn(String type, List<String> images, boolean autoSwipe, long autoSwipeDuration, String url,
                  double lat, double lng, String locationTitle, String locationSubtitle, List<CUEUpnButton> buttons) {
        this.type = type;
        this.images = images;
        this.autoSwipe = autoSwipe;
        this.autoSwipeDuration = autoSwipeDuration;
        this.url = url;
        this.lat = lat;
        this.lng = lng;
        this.locationTitle = locationTitle;
        this.locationSubtitle = locationSubtitle;
        this.buttons = buttons;
    }

    public String getType() {
        return type;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isAutoSwipe() {
        return autoSwipe;
    }

    /**
     * @return Interval between image swipes, in milliseconds
     */
    public long getAutoSwipeDuration() {
        return autoSwipeDuration;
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

    public List<CUEUpnButton> getButtons() {
        return buttons;
    }
}
