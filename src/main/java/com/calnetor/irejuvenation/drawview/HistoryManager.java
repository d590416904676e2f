package com.calnetor.irejuvenation.drawview;

import com.calnetor.irejuvenation.drawview.redesign.command.Command;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Undo/redo history of edits on the draw surface. Each edit is a State that knows how to revert
 * and re-apply itself. A new edit drops everything that could be redone.
 */
public class HistoryManager {

    private final Deque<State> undoStates = new ArrayDeque<>();
    private final Deque<State> redoStates = new ArrayDeque<>();

    /**
     * A state that touches no shape has nothing to undo and is not kept.
     */
    public void addStateToHistory(State state) {
        if (state == null || state.shapeView == null || state.shapeView.isEmpty()) {
            return;
        }
        undoStates.push(state);
        redoStates.clear();
    }

    /**
     * An edit of the redesigned views, kept as the command that made it: undo runs the command's
     * undo, redo runs it again. An added view is kept as the delete that takes it away (inverse):
     * undo runs that delete, redo its undo.
     */
    public void addCommandToHistory(Command command, boolean inverse) {
        undoStates.push(new State((ShapeView) null, command.getClass().getSimpleName()) {
            @Override
            public void performUndo() {
                if (inverse) command.executeCommand(); else command.undo();
            }

            @Override
            public void performRedo() {
                if (inverse) command.undo(); else command.executeCommand();
            }
        });
        redoStates.clear();
    }

    public void clearHistory() {
        undoStates.clear();
        redoStates.clear();
    }

    public boolean hasUndo() {
        return !undoStates.isEmpty();
    }

    public boolean hasRedo() {
        return !redoStates.isEmpty();
    }

    /**
     * Reverts the latest edit and makes it the next one to redo. Does nothing with no history.
     */
    public void performUndo() {
        State state = undoStates.poll();
        if (state != null) {
            state.performUndo();
            redoStates.push(state);
        }
    }

    /**
     * Re-applies the latest undone edit and puts it back on the undo side.
     */
    public void performRedo() {
        State state = redoStates.poll();
        if (state != null) {
            state.performRedo();
            undoStates.push(state);
        }
    }

    /**
     * One edit on a group of shape views. The list is copied, so later changes to the caller's
     * list (the live selection is cleared after a delete) do not change what the state reverts.
     */
    public static abstract class State {
        protected List<ShapeView> shapeView;
        protected String description;

        public State(List<ShapeView> shapeView, String description) {
            this.shapeView = shapeView != null ? new ArrayList<>(shapeView) : null;
            this.description = description;
        }

        public State(ShapeView shapeView, String description) {
            if (shapeView != null) {
                this.shapeView = new ArrayList<>();
                this.shapeView.add(shapeView);
            }
            this.description = description;
        }

        public abstract void performUndo();

        public abstract void performRedo();

        @Override
        public String toString() {
            return "State{" + description + '}';
        }
    }
}
