/*
 * Undoable rotation of one view, where both angles are absolute targets passed to View.rotate
 * rather than deltas.
 */
package com.calnetor.irejuvenation.drawview.redesign.command;

import com.calnetor.irejuvenation.drawview.redesign.view.View;

public class RotateCommand extends Command {
    View viewContainer;
    float angleGrades;

    /**
     * Leaves the view null, so executeCommand does nothing and returns false.
     */
    public RotateCommand(float angleGrades){
        this.angleGrades = angleGrades;
    }

    float previousAngleGrades;

    /**
     * A rotation of the view to angleGrades from previousAngleGrades, for the undo history.
     */
    public RotateCommand(View view, float angleGrades, float previousAngleGrades) {
        this(angleGrades);
        this.viewContainer = view;
        this.previousAngleGrades = previousAngleGrades;
    }


    @Override
    public boolean executeCommand() {
        if (viewContainer != null) {
            viewContainer.rotate(angleGrades);
        }
        return viewContainer != null;
    }

    @Override
    public void undo() {
        // Restores the earlier angle by rotating to it directly.
        viewContainer.rotate(previousAngleGrades);
    }
}
