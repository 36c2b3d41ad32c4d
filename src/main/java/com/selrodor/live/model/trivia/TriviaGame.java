/*
 * Trivia game service that exposes its CUEService through CUETriggerable, so TriggerSymbols reads
 * its symbols like any other kind.
 */
package com.selrodor.live.model.trivia;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;

/**
 * A trivia game service.
 */
public class TriviaGame implements CUETriggerable {
    private final CUEService service;

    public TriviaGame(CUEService service) {
        this.service = service;
    }

    @Override
    public CUEService getService() {
        return service;
    }
}
