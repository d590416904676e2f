package com.calnetor.irejuvenation.drawview.redesign.command;

public class DeleteCommand extends Command {

    @Override
    public boolean executeCommand() {
        return false;
    }

    @Override
    public void undo() {

    }
}
