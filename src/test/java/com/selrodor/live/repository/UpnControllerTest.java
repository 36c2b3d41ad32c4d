/*
 * Robolectric tests for UpnController, driven through a recording UpnView. Each view call is
 * logged as a short string in calls, and each intent the controller starts is kept in intents, so
 * a test can check the exact order of what the controller asked the view to do. UPNs are built
 * with fixed buttons and coordinates. The main looper's clock is moved forward by hand to drive
 * image swiping.
 */
package com.selrodor.live.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUEServices;
import com.selrodor.live.model.CUETone;
import com.selrodor.live.model.upn.CUEUpn;
import com.selrodor.live.model.upn.CUEUpnButton;
import com.selrodor.live.model.upn.CUEUpnContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpnControllerTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /**
     * Each entry logs only what identifies the call: the image list, the URL, the map title or the
     * button count.
     */
    private final UpnController controller = new UpnController(new UpnController.UpnView() {
        public void prepareImages(List<String> images) { calls.add("images " + images); }
        public void showNextImage() { calls.add("next"); }
        public void prepareWebview(String url) { calls.add("web " + url); }
        public void prepareMap(double lat, double lng, String title, String subtitle) { calls.add("map " + title); }
        public void prepareButtons(List<CUEUpnButton> buttons) { calls.add("buttons " + buttons.size()); }
        public void startIntent(Intent intent) { intents.add(intent); }
        public void cancelUpn() { calls.add("cancel"); }
    });

    /**
     * Indexes 0, 1 and 2 hold one button per action, so onButtonClicked(i) selects the action; the
     * maps button carries the same point and labels as the UPNs.
     */
    private static final List<CUEUpnButton> BUTTONS = Arrays.asList(
            new CUEUpnButton("dismiss", "Close", null, 0, 0, null, null),
            new CUEUpnButton("openMaps", "Go", null, 33.5, -112.25, "Stadium", "Gate 1"),
            new CUEUpnButton("openUrl", "Shop", "https://shop.example/cap", 0, 0, null, null));

    private static CUEUpnContainer upn(String symbol, String type, List<String> images, String url) {
        // Every UPN here has auto swipe on with a 1000 ms interval. The images and url matter only
        // for the Image and Web View types.
        return new CUEUpnContainer(symbol, new CUEUpn(type, images, true, 1000, url, 33.5, -112.25, "Stadium", "Gate 1", BUTTONS));
    }

    private static CUEData data(CUEUpnContainer... upns) {
        // Only the UPN list is filled; the other three service lists are null.
        return new CUEData(null, null, null, new CUEServices(null, null, null, Arrays.asList(upns)));
    }

    @Test
    public void imageUpnSwipesUntilReleased() {
        // Showing an Image UPN prepares the images and then the three buttons, before any swipe
        // happens.
        assertTrue(controller.tryShowUpn(data(upn("t1", "Image", Arrays.asList("a.png", "b.png"), null)), new CUETone(1, "t1")));
        assertEquals(Arrays.asList("images [a.png, b.png]", "buttons 3"), calls);

        // Two seconds of looper time at a 1000 ms interval give two swipes, one at 1000 ms and one
        // at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Arrays.asList("images [a.png, b.png]", "buttons 3", "next", "next"), calls);

        // After release no further swipe runs, even five seconds later.
        controller.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(4, calls.size());
    }

    @Test
    public void failedUpnDoesNotBlockLaterOne() {
        // t1 is a Web View with an empty URL, and t2 is a Map View.
        CUEData data = data(upn("t1", "Web View", null, ""), upn("t2", "Map View", null, null));
        // A Web View with an empty URL is refused before any view call.
        assertFalse(controller.tryShowUpn(data, new CUETone(1, "t1")));
        // The right symbol arriving with tone type 2 is refused as well.
        assertFalse(controller.tryShowUpn(data, new CUETone(2, "t2")));
        // A symbol with no UPN is refused.
        assertFalse(controller.tryShowUpn(data, new CUETone(1, "t3")));
        assertTrue(calls.isEmpty());

        // The refusals above left no UPN running, so the Map View now shows, with the map first
        // and then the buttons.
        assertTrue(controller.tryShowUpn(data, new CUETone(1, "t2")));
        assertEquals(Arrays.asList("map Stadium", "buttons 3"), calls);
        // A second tone for the same UPN while the first is showing is refused.
        assertFalse(controller.tryShowUpn(data, new CUETone(1, "t2")));
    }

    @Test
    public void buttonsActOnRunningUpn() {
        // Clicking before any UPN is shown must throw IllegalStateException; reaching the next
        // line means it didn't.
        try {
            controller.onButtonClicked(0);
            throw new AssertionError("click before a UPN runs");
        } catch (IllegalStateException expected) {
        }
        controller.tryShowUpn(data(upn("t1", "Map View", null, null)), new CUETone(1, "t1"));

        // The dismiss button asks the view to cancel the UPN and starts no intent.
        controller.onButtonClicked(0);
        assertEquals("cancel", calls.get(calls.size() - 1));
        // The maps and URL buttons each start an ACTION_VIEW intent, even after dismiss was
        // clicked.
        controller.onButtonClicked(1);
        controller.onButtonClicked(2);
        assertEquals(Intent.ACTION_VIEW, intents.get(0).getAction());
        // The point is lat and lng joined by a comma, 33.5,-112.25. It appears twice in the geo
        // Uri, and the URI-encoded title Stadium follows in brackets as the label.
        assertEquals("geo:33.5,-112.25?q=33.5,-112.25(Stadium)", intents.get(0).getDataString());
        assertEquals(Intent.ACTION_VIEW, intents.get(1).getAction());
        // The URL button opens its url exactly as given.
        assertEquals("https://shop.example/cap", intents.get(1).getDataString());
    }
}
