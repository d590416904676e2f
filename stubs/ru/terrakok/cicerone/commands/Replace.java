/*
 * Stand-in for Cicerone 3.x (ru.terrakok.cicerone, not served on Maven Central): the string-key
 * router of the appointment screens, written from its callers (RouterFacade, MyNavigator and the
 * appointment view models).
 */
package ru.terrakok.cicerone.commands;

/**
 * Puts a screen in place of the current one.
 */
public class Replace implements Command {
    private final String screenKey;
    private final Object transitionData;

    public Replace(String screenKey, Object transitionData) {
        this.screenKey = screenKey;
        this.transitionData = transitionData;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public Object getTransitionData() {
        return transitionData;
    }
}
