package com.selrodor.live.utils.helpers;

import com.selrodor.live.model.CUETone;
import com.selrodor.live.model.upn.CUEUpnContainer;

/**
 * Tells whether a detected tone starts a UPN.
 */
public enum UpnMatcher {
    INSTANCE;

    public boolean matches(CUEUpnContainer container, CUETone tone) {
        // A tone without a symbol never matches, not even a container whose symbol is null.
        return tone.getTriggerSymbol() != null && tone.getTriggerSymbol().equals(container.getTriggerSymbol());
    }
}
