/*
 * Robolectric tests for how DemoTriggerRepository picks a demo trigger symbol from CUEData for a
 * request type, and which symbols it stores as active. Every test builds the same two light shows
 * and changes only the data's light show symbol and the requested type. demo waits for the
 * repository's LiveData through TestSupport.await. activeTriggers reads the set stored under
 * TriggerSymbols' preference file and key.
 */
package com.selrodor.live.repository;

import static com.selrodor.live.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.selrodor.live.R;
import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUEServices;
import com.selrodor.live.model.CUETrigger;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.utils.helpers.TriggerSymbols;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DemoTriggerRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps each symbol in its own CUETrigger, in the given order, inside one LightShow's service.
     */
    private static LightShow show(String... symbols) {
        CUETrigger[] triggers = new CUETrigger[symbols.length];
        for (int i = 0; i < symbols.length; i++) {
            triggers[i] = new CUETrigger(symbols[i]);
        }
        return new LightShow(new CUEService(Arrays.asList(triggers)));
    }

    private static CUEData data(String lightShowSymbol) {
        // Two light shows, one carrying ls-a and one carrying ls-x and ls-b, and no other
        // services.
        CUEServices services = new CUEServices(Arrays.asList(show("ls-a"), show("ls-x", "ls-b")),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        // Only the light show demo symbol is set; the selfie cam and trivia symbols stay null.
        return new CUEData(lightShowSymbol, null, null, services);
    }

    private String demo(CUEData data, int type) throws InterruptedException {
        return await(new DemoTriggerRepository(context).getDemoTrigger(new DemoTriggerRepository.DemoRequest(data, type)));
    }

    private Set<String> activeTriggers() {
        // Null when nothing was stored under the key in this test's preferences.
        return context.getSharedPreferences(TriggerSymbols.PREFS, Context.MODE_PRIVATE).getStringSet(TriggerSymbols.ACTIVE_TRIGGERS, null);
    }

    @Test
    public void dataSymbolSelectsItsLightShow() throws Exception {
        // With type 2 the data's light show symbol comes back unchanged. Every symbol of the light
        // show that holds it becomes active, so ls-x joins ls-b.
        assertEquals("ls-b", demo(data("ls-b"), 2));
        assertEquals(new HashSet<>(Arrays.asList("ls-x", "ls-b")), activeTriggers());
    }

    @Test
    public void selfieCamFallsBackToBundledSymbol() throws Exception {
        // With type 3 and no selfie cam symbol in the data, the answer is the bundled string
        // resource instead.
        assertEquals(context.getString(R.string.cue_demo_sc_trigger_03), demo(data(null), 3));
    }

    @Test
    public void unsupportedTypeOrUnknownSymbol() throws Exception {
        // Type 5 gives null even though a light show symbol is set.
        assertNull(demo(data("ls-b"), 5));
        // A symbol that no light show carries is still returned, but no active trigger set is
        // stored for it.
        assertEquals("nobody", demo(data("nobody"), 2));
        assertNull(activeTriggers());
    }
}
