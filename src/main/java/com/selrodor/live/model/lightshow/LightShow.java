/*
 * Light show service that exposes its CUEService through CUETriggerable, so TriggerSymbols reads
 * its symbols like any other kind.
 */
package com.selrodor.live.model.lightshow;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;

/**
 * A light show service.
 */
public class LightShow implements CUETriggerable {
    private final CUEService service;

    public LightShow(CUEService service) {
        this.service = service;
    }

    @Override
    public CUEService getService() {
        return service;
    }
}
