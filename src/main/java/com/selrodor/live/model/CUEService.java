package com.selrodor.live.model;

import java.util.List;

/**
 * A service and the triggers that start it.
 */
public class CUEService {
    private final List<CUETrigger> triggers;

    public CUEService(List<CUETrigger> triggers) {
        this.triggers = triggers;
    }

    /**
     * TriggerSymbols collects these symbols into a set, so a repeated symbol counts once.
     */
    public List<CUETrigger> getTriggers() {
        return triggers;
    }
}
