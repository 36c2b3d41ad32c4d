package com.selrodor.live.model.upn;

/**
 * A UPN and the trigger symbol it answers to.
 */
public class CUEUpnContainer {
    /**
     * Compared with the tone's symbol by equals, so case and spacing must match exactly.
     */
    private final String triggerSymbol;
    private final CUEUpn upn;

    public CUEUpnContainer(String triggerSymbol, CUEUpn upn) {
        this.triggerSymbol = triggerSymbol;
        this.upn = upn;
    }

    public String getTriggerSymbol() {
        return triggerSymbol;
    }

    public CUEUpn getUpn() {
        return upn;
    }
}
