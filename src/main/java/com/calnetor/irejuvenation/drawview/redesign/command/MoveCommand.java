package com.calnetor.irejuvenation.drawview.redesign.command;

public class MoveCommand extends Command {
    float dx, dy;

    @Override
    public boolean executeCommand() {
        return false;
    }

    @Override
    public void undo() {

    }
}
