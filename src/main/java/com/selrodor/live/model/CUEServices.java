/*
 * Groups an event's services into four lists by kind. The lists are set once in the constructor,
 * and the getters return the very same list objects, so changes made through one reference show in
 * all of them. Any list may be null: UpnControllerTest fills only the UPN list.
 */
package com.selrodor.live.model;

import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.model.selfiecam.SelfieCam;
import com.selrodor.live.model.trivia.TriviaGame;
import com.selrodor.live.model.upn.CUEUpnContainer;

import java.util.List;

/**
 * Services of an event, by kind.
 */
public class CUEServices {
    private final List<LightShow> lightShows;
    private final List<SelfieCam> selfieCams;
    private final List<TriviaGame> triviaGames;
    /**
     * Each entry pairs a UPN with the trigger symbol that starts it.
     */
    private final List<CUEUpnContainer> upns;

    public CUEServices(List<LightShow> lightShows, List<SelfieCam> selfieCams, List<TriviaGame> triviaGames, List<CUEUpnContainer> upns) {
        this.lightShows = lightShows;
        this.selfieCams = selfieCams;
        this.triviaGames = triviaGames;
        this.upns = upns;
    }

    public List<LightShow> getLightShows() {
        return lightShows;
    }

    public List<SelfieCam> getSelfieCams() {
        return selfieCams;
    }

    public List<TriviaGame> getTriviaGames() {
        return triviaGames;
    }

    public List<CUEUpnContainer> getUpns() {
        return upns;
    }
}
