/*
 * Selfie cam service that exposes its CUEService through CUETriggerable, so TriggerSymbols reads
 * its symbols like any other kind.
 */
package com.selrodor.live.model.selfiecam;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;

/**
 * A selfie cam service.
 */
public class SelfieCam implements CUETriggerable {
    private final CUEService service;

    public SelfieCam(CUEService service) {
        this.service = service;
    }

    @Override
    public CUEService getService() {
        return service;
    }
}
