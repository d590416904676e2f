package com.calnetor.irejuvenation.drawview.redesign.command;

import com.calnetor.irejuvenation.drawview.redesign.view.View;

import java.util.List;

/**
 * A move of views by dx, dy in image units: execute moves them, undo moves them back.
 */
public class MoveCommand extends Command {
    float dx, dy;
    List<View> views;

    public MoveCommand(List<View> views, float dx, float dy) {
        this.views = views;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean executeCommand() {
        for (View view : views) {
            view.move(dx, dy);
        }
        return !views.isEmpty();
    }

    @Override
    public void undo() {
        for (View view : views) {
            view.move(-dx, -dy);
        }
    }
}
