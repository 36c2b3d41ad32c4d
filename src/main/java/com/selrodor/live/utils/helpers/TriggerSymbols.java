/*
 * Collects the trigger symbols of a light show, selfie cam or trivia game, and stores a chosen set
 * as the app's active triggers in private shared preferences. The three getters ignore their
 * context and read the symbols from the service's trigger list through CUETriggerable.
 */
package com.selrodor.live.utils.helpers;

import android.content.Context;

import com.selrodor.live.model.CUETrigger;
import com.selrodor.live.model.CUETriggerable;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.model.selfiecam.SelfieCam;
import com.selrodor.live.model.trivia.TriviaGame;

import java.util.HashSet;
import java.util.Set;

/**
 * Trigger symbols of the services, and the set of symbols the app answers to.
 */
public class TriggerSymbols {
    /**
     * Preference file and key that applyTriggers writes under; DemoTriggerRepositoryTest reads
     * them back directly.
     */
    public static final String PREFS = "cue_triggers";
    public static final String ACTIVE_TRIGGERS = "active_triggers";

    public static Set<String> getLightShowTriggers(Context context, LightShow lightShow) {
        return symbolsOf(lightShow);
    }

    public static Set<String> getSelfieCamTriggers(Context context, SelfieCam selfieCam) {
        return symbolsOf(selfieCam);
    }

    public static Set<String> getTriviaTriggers(Context context, TriviaGame triviaGame) {
        return symbolsOf(triviaGame);
    }

    /**
     * Makes {@code triggers} the app's active trigger symbols, replacing the previous set.
     */
    public static void applyTriggers(Context context, Set<String> triggers) {
        // apply() writes to disk in the background, but a read through the same preferences sees
        // the new set at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet(ACTIVE_TRIGGERS, triggers)
                .apply();
    }

    private static Set<String> symbolsOf(CUETriggerable triggerable) {
        // A set, so a symbol listed twice appears once; an empty trigger list gives an empty set.
        Set<String> symbols = new HashSet<>();
        for (CUETrigger trigger : triggerable.getService().getTriggers()) {
            symbols.add(trigger.getSymbol());
        }
        return symbols;
    }
}
