package com.selrodor.live.model;

/**
 * A detected tone: its type and the trigger symbol it carries.
 */
public class CUETone {
    /**
     * The type is checked apart from the symbol: in UpnController's tests a matching symbol with
     * type 2 shows nothing.
     */
    private final int type;
    private final String triggerSymbol;

    public CUETone(int type, String triggerSymbol) {
        this.type = type;
        this.triggerSymbol = triggerSymbol;
    }

    public int getType() {
        return type;
    }

    public String getTriggerSymbol() {
        return triggerSymbol;
    }
}
