package com.calnetor.irejuvenation.drawview.redesign.command;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.drawview.redesign.view.RenderedView;
import com.calnetor.irejuvenation.drawview.redesign.view.View;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes jab, thread and thread point views; their parents' removeView takes the jab out of the
 * procedure or the point out of its thread. Undo puts each view back where it was, with its jab or
 * point, so that the procedure holds what is shown.
 */
public class DeleteCommand extends Command {
    ARJProcedure procedure;
    List<View> views;
    List<View> owners = new ArrayList<>();
    List<View> ownerParents = new ArrayList<>();
    List<Integer> places = new ArrayList<>();
    List<Integer> ownerPlaces = new ArrayList<>();

    /**
     * Each view is kept with the view it lies in and that one's parent: a thread that loses its
     * last point leaves the procedure view too.
     */
    public DeleteCommand(ARJProcedure procedure, List<View> views) {
        this.procedure = procedure;
        this.views = views;
        for (View view : views) {
            owners.add(view.getParentView());
            ownerParents.add(view.getParentView().getParentView());
        }
    }

    /**
     * Returns false with nothing to delete. Each item's place is taken just before its view goes,
     * so that undo, in reverse order, puts every item back at its place.
     */
    @Override
    public boolean executeCommand() {
        places.clear();
        ownerPlaces.clear();
        for (int i = 0; i < views.size(); i++) {
            views.get(i).clearSelection();
            places.add(items(i).indexOf(((RenderedView<?, ?>) views.get(i)).getItem()));
            ownerPlaces.add(owners.get(i) instanceof ThreadView
                    ? procedure.getJabs().indexOf(((ThreadView) owners.get(i)).getItem())
                    : -1);
            owners.get(i).removeView(views.get(i));
        }
        return !views.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void undo() {
        for (int i = views.size() - 1; i >= 0; i--) {
            View owner = owners.get(i);
            if (owner.getParentView() == null) {
                procedure.getJabs().add(ownerPlaces.get(i), ((ThreadView) owner).getItem());
                ownerParents.get(i).addSubView(owner);
            }
            ((List<Object>) items(i)).add(places.get(i), ((RenderedView<?, ?>) views.get(i)).getItem());
            if (owner instanceof ThreadView) {
                ((ThreadView) owner).getItem().ensureThreadStartEndPointsFormat();
            }
            owner.addSubView(views.get(i));
        }
    }

    /**
     * The list the i-th view's item is in: the points of its thread or the procedure's jabs.
     */
    private List<?> items(int i) {
        return owners.get(i) instanceof ThreadView
                ? ((ThreadView) owners.get(i)).getItem().getThreadPoints()
                : procedure.getJabs();
    }
}
