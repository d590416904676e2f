/*
 * Undoable edit; executeCommand reports whether anything was acted on.
 */
package com.calnetor.irejuvenation.drawview.redesign.command;

public abstract class Command {
    public abstract boolean executeCommand();

    public abstract void undo();
}
