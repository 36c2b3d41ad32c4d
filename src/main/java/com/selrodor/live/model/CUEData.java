/*
 * Immutable holder for one event's CUE data, filled once through the constructor and read back
 * through getters. It carries three optional demo trigger symbols, one per service kind, next to
 * the services they belong to.
 */
package com.selrodor.live.model;

import androidx.annotation.Nullable;

/**
 * CUE data of an event: its services and the demo trigger symbols it supplies.
 */
public class CUEData {
    private final String demoTriggerLightShow;
    private final String demoTriggerSelfieCam;
    private final String demoTriggerTrivia;
    private final CUEServices services;

    public CUEData(String demoTriggerLightShow, String demoTriggerSelfieCam, String demoTriggerTrivia, CUEServices services) {
        this.demoTriggerLightShow = demoTriggerLightShow;
        this.demoTriggerSelfieCam = demoTriggerSelfieCam;
        this.demoTriggerTrivia = demoTriggerTrivia;
        this.services = services;
    }

    @Nullable
    public String getDemoTriggerLightShow() {
        return demoTriggerLightShow;
    }

    @Nullable
    public String getDemoTriggerSelfieCam() {
        return demoTriggerSelfieCam;
    }

    @Nullable
    public String getDemoTriggerTrivia() {
        return demoTriggerTrivia;
    }

    public CUEServices getServices() {
        return services;
    }
}
