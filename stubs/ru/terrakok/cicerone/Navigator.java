/*
 * Stand-in for Cicerone 3.x (ru.terrakok.cicerone, not served on Maven Central): the string-key
 * router of the appointment screens, written from its callers (RouterFacade, MyNavigator and the
 * appointment view models).
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Carries out navigation commands on a screen.
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}
