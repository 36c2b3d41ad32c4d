/*
 * Tests that the host activity, opened with five string extras, titles its action bar from the
 * third one and fills its SDK container with one view. The tests also check that the sign-out menu
 * item finishes the activity, and that an empty consumer key leaves the container empty and shows
 * the failure message as a toast.
 */
package com.talrodex.plugins.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.arizona.gameday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PresenceSdkHostActivityTest {

    private static PresenceSdkHostActivity launch(String consumerKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresenceSdkHostActivity.class)
                .putExtra("arg0", consumerKey).putExtra("arg1", "team").putExtra("arg2", "Tickets")
                .putExtra("arg3", "CC0033").putExtra("arg4", "true");
        // setup() runs the activity through create, start and resume, so its configuration and
        // start calls happen before the tests assert.
        return Robolectric.buildActivity(PresenceSdkHostActivity.class, intent).setup().get();
    }

    @Test
    public void configuresStartsAndSignsOut() {
        PresenceSdkHostActivity activity = launch("key");

        assertEquals("Tickets", activity.getSupportActionBar().getTitle().toString());
        ViewGroup container = activity.findViewById(R.id.presenceSDK);
        assertEquals(1, container.getChildCount());

        assertFalse(activity.isFinishing());
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_signout));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConfigurationIsShown() {
        PresenceSdkHostActivity activity = launch("");
        // The empty key makes the configuration report failure, so no view is expected in the
        // container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.presenceSDK)).getChildCount());
        assertEquals("Consumer key is empty", ShadowToast.getTextOfLatestToast());
    }
}
