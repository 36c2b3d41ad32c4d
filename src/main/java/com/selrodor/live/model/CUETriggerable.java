package com.selrodor.live.model;

/**
 * A service kind that triggers start.
 */
public interface CUETriggerable {
    /**
     * Lets TriggerSymbols read the trigger symbols of every service kind the same way.
     */
    CUEService getService();
}
