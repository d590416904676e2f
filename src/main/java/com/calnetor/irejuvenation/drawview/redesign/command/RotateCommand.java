package com.calnetor.irejuvenation.drawview.redesign.command;

import com.calnetor.irejuvenation.drawview.redesign.view.View;

public class RotateCommand extends Command {
    View viewContainer;
    float angleGrades;

    /**
     * The angle is stored as given; no unit conversion happens here.
     */
    public RotateCommand(float angleGrades){
        this.angleGrades = angleGrades;
    }


    @Override
    public boolean executeCommand() {
        // Succeeds only when a target view has been assigned.
        return viewContainer != null;
    }

    @Override
    public void undo() {

    }
}
