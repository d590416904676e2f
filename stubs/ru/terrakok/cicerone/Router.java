/*
 * Stand-in for Cicerone 3.x (ru.terrakok.cicerone, not served on Maven Central): the string-key
 * router of the appointment screens, written from its callers (RouterFacade, MyNavigator and the
 * appointment view models).
 */
package ru.terrakok.cicerone;

import java.util.HashMap;
import java.util.Map;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;
import ru.terrakok.cicerone.result.ResultListener;

/**
 * Turns screen keys into navigation commands and hands results back to listeners registered under
 * a result code.
 */
public class Router {
    private final CommandBuffer commandBuffer = new CommandBuffer();
    private final Map<Integer, ResultListener> resultListeners = new HashMap<>();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    private void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }

    /**
     * Opens the screen on top of the current one.
     */
    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        executeCommands(new Forward(screenKey, data));
    }

    /**
     * Clears the chain back to the root and puts this screen in place of the root.
     */
    public void newRootScreen(String screenKey, Object data) {
        executeCommands(new BackTo(null), new Replace(screenKey, data));
    }

    /**
     * Goes back one screen; from the first screen the activity is finished.
     */
    public void exit() {
        executeCommands(new Back());
    }

    /**
     * Goes back and delivers result to the listener registered under resultCode, if any.
     */
    public void exitWithResult(int resultCode, Object result) {
        exit();
        sendResult(resultCode, result);
    }

    public void showSystemMessage(String message) {
        executeCommands(new SystemMessage(message));
    }

    /**
     * One listener per code: a new one replaces the previous one.
     */
    public void setResultListener(int resultCode, ResultListener listener) {
        resultListeners.put(resultCode, listener);
    }

    public void removeResultListener(int resultCode) {
        resultListeners.remove(resultCode);
    }

    private boolean sendResult(int resultCode, Object result) {
        ResultListener listener = resultListeners.get(resultCode);
        if (listener == null) {
            return false;
        }
        listener.onResult(result);
        return true;
    }
}
