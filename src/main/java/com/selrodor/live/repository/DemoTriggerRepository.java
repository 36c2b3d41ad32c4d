/*
 * Turns a demo request into a trigger symbol and activates it on the worker executor. The caller
 * gets a LiveData at once. The background task picks the symbol for the trigger type, which is 2
 * for light show, 3 for selfie cam and 4 for trivia. It then searches the matching service list in
 * the CUEData for a service that declares that symbol. If one is found, it passes that service's
 * trigger set to TriggerSymbols.applyTriggers. The symbol is posted afterwards even when no
 * service matched, so observers can see a symbol that triggered nothing.
 */
package com.selrodor.live.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.selrodor.live.R;
import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUEServices;
import com.selrodor.live.model.CUETrigger;
import com.selrodor.live.model.CUETriggerable;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.model.selfiecam.SelfieCam;
import com.selrodor.live.model.trivia.TriviaGame;
import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.helpers.TriggerSymbols;
import com.selrodor.live.viewmodel.livedata.ResultLiveData;

import java.util.List;
import java.util.Set;

/**
 * Simplifies command to start demo mode with specific trigger type.
 * Tries to find demo trigger in provided CUEData instance, or in string resources otherwise.
 */
public class DemoTriggerRepository {

    /**
     * Application context, used for string resources and for TriggerSymbols calls made on the
     * worker thread.
     */
    private final Context appContext;

    public DemoTriggerRepository(Context context) {
        // Keeps the application context rather than the given one, so the repository does not
        // retain an Activity it was built from.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Resolves the symbol and applies triggers on the worker executor, then posts the resolved
     * symbol, or null for unsupported types.
     */
    public LiveData<String> getDemoTrigger(DemoRequest demoRequest) {
        // Empty when returned; it is filled only by the background task's single postValue call.
        final ResultLiveData<String> result = new ResultLiveData<>();
        // Both request fields are read here on the caller's thread and captured as finals for the
        // Runnable.
        final CUEData data = demoRequest.data;
        final int triggerType = demoRequest.triggerType;

        AppExecutors.getInstance().workerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Example: type 3 with no selfie cam symbol in data yields the string resource
                // cue_demo_sc_trigger_03.
                String demoSymbol = resolveDemoSymbol(data, triggerType);
                if (demoSymbol != null) {
                    // Triggers are applied before the symbol is posted, so observers are notified
                    // only after applyTriggers has returned.
                    applyDemoService(data, triggerType, demoSymbol);
                    result.postValue(demoSymbol);
                } else {
                    // Posting null still completes the LiveData for types other than 2, 3 and 4.
                    result.postValue(null);
                }
            }
        });

        return result;
    }

    /**
     * Applies nothing when no service matches the symbol; a null lookup result fails every
     * instanceof check and reaches the early return.
     */
    private void applyDemoService(CUEData data, int triggerType, String demoSymbol) {
        CUETriggerable demoService = findTriggerable(data, triggerType, demoSymbol);
        Set<String> demoTriggers = null;

        if (demoService instanceof LightShow) {
            demoTriggers = TriggerSymbols.getLightShowTriggers(appContext, (LightShow) demoService);
        } else if (demoService instanceof SelfieCam) {
            demoTriggers = TriggerSymbols.getSelfieCamTriggers(appContext, (SelfieCam) demoService);
        } else if (demoService instanceof TriviaGame) {
            demoTriggers = TriggerSymbols.getTriviaTriggers(appContext, (TriviaGame) demoService);
        } else {
            return;
        }

        TriggerSymbols.applyTriggers(appContext, demoTriggers);
    }

    /**
     * A non-null symbol from data always wins over the resource fallback, even an empty one.
     */
    private String resolveDemoSymbol(CUEData data, int triggerType) {
        switch (triggerType) {
            case 4: { // trivia
                String demoTriggerTrivia = data.getDemoTriggerTrivia();
                return demoTriggerTrivia != null ? demoTriggerTrivia : appContext.getString(R.string.cue_demo_trivia_trigger_03);
            }
            case 2: { // light show
                String demoTriggerLightShow = data.getDemoTriggerLightShow();
                return demoTriggerLightShow != null ? demoTriggerLightShow : appContext.getString(R.string.cue_demo_ls_trigger_03);
            }
            case 3: { // selfie cam
                String demoTriggerSelfieCam = data.getDemoTriggerSelfieCam();
                return demoTriggerSelfieCam != null ? demoTriggerSelfieCam : appContext.getString(R.string.cue_demo_sc_trigger_03);
            }
        }

        // Any other trigger type has no demo symbol.
        return null;
    }

    /**
     * Returns the first service of the type's list whose triggers include the symbol. Returns null
     * when services are absent, the type is unknown or the list is null.
     */
    private CUETriggerable findTriggerable(CUEData data, int triggerType, String triggerSymbol) {
        CUEServices services = data.getServices();
        if (services == null) {
            return null;
        }

        List<? extends CUETriggerable> triggerables = null;

        switch (triggerType) {
            case 4:
                triggerables = services.getTriviaGames();
                break;
            case 2:
                triggerables = services.getLightShows();
                break;
            case 3:
                triggerables = services.getSelfieCams();
                break;
        }

        if (triggerables == null) {
            return null;
        }

        // List order decides the winner when several services share the symbol.
        for (CUETriggerable triggerable : triggerables) {
            CUEService service = triggerable.getService();
            if (matchesSymbol(service, triggerSymbol)) {
                return triggerable;
            }
        }

        return null;
    }

    /**
     * Compares symbols with exact, case-sensitive equals and stops at the first hit.
     */
    private boolean matchesSymbol(CUEService service, String demoSymbol) {
        for (CUETrigger trigger : service.getTriggers()) {
            if (trigger.getSymbol().equals(demoSymbol)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Demo request information.
     */
    public static class DemoRequest {
        /**
         * CUE data that holds information about trigger symbol.
         */
        private final CUEData data;
        /**
         * Type of trigger that intended to start.
         */
        private final int triggerType;

        /**
         * Nothing is validated here; for types 2 to 4 data must be non-null, because the worker
         * calls its getters.
         */
        public DemoRequest(CUEData data, int triggerType) {
            this.data = data;
            this.triggerType = triggerType;
        }
    }

}
