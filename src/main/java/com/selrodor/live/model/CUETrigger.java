package com.selrodor.live.model;

/**
 * A trigger, known by its symbol.
 */
public class CUETrigger {
    private final String symbol;

    public CUETrigger(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Gathered into sets, so equal symbols on different triggers collapse into one.
     */
    public String getSymbol() {
        return symbol;
    }
}
