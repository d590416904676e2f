/*
 * Stand-in for Cicerone 3.x (ru.terrakok.cicerone, not served on Maven Central): the string-key
 * router of the appointment screens, written from its callers (RouterFacade, MyNavigator and the
 * appointment view models).
 */
package ru.terrakok.cicerone.commands;

/**
 * Back to the screen with this key; a null key means back to the root.
 */
public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}
