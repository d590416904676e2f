/*
 * Root view of one procedure, holding one sub-view per jab and keeping the procedure's jab list in
 * step with it. Construction builds views for the jabs already present. addJabView and
 * addThreadView add to both the procedure and the view tree, removeView drops the jab from the
 * procedure, and getSelectedJabs maps selected views back to their jabs.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.redesign.view.View;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview.JabView;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadPointView;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcedureView extends View {

    private ARJProcedure mProcedure;
    private ProcedureSubViewFactory mSubViewFactory = ProcedureSubViewFactory.getInstance();

    public ProcedureView(ARJProcedure procedure) {
        mProcedure = procedure;
        List<ARJJab> procedureJabList = procedure.getJabs();
        if (procedureJabList != null && procedureJabList.size() > 0) {
            for (ARJJab jab : procedureJabList) {
                addSubView(createJabView(jab));
            }
        }
    }

    /**
     * Only JabView and ThreadView map to a jab, so removing any other view, such as a
     * ThreadPointView, leaves the procedure's jab list unchanged.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        ARJJab jabItem = null;
        if (view instanceof JabView){
            jabItem = ((JabView) view).getItem();
        } else if (view instanceof ThreadView){
            jabItem = ((ThreadView) view).getItem();
        }
        if (jabItem != null){
            mProcedure.getJabs().remove(jabItem);
        }
    }

    /**
     * Adds the jab to the procedure before building its view. The cast expects jab.isThread() to
     * be true, so that createJabView builds a ThreadView.
     */
    public ThreadView addThreadView(ARJJab jab) {
        mProcedure.addJabToProcedure(jab);
        ThreadView threadView = (ThreadView) createJabView(jab);
        addSubView(threadView);
        return threadView;
    }

    public JabView addJabView(ARJJab jab) {
        mProcedure.addJabToProcedure(jab);
        JabView jabView = (JabView) createJabView(jab);
        addSubView(jabView);
        return jabView;
    }

    /**
     * The set collapses duplicates: selecting two points of the same thread still yields that
     * thread's jab once. The returned list follows HashSet order, not selection order.
     */
    public List<ARJJab> getSelectedJabs() {
        List<View> selected = getSelectedViews();
        Set<ARJJab> jabList = new HashSet<ARJJab>();
        for (View view : selected) {
            if (view instanceof JabView) {
                jabList.add(((JabView) view).getItem());
            } else if (view instanceof ThreadPointView) {
                jabList.add(((ThreadView) view.getParentView()).getItem());
            }
        }
        return new ArrayList<ARJJab>(jabList);
    }

    private View createJabView(ARJJab jab) {
        return jab.isThread()
                ? mSubViewFactory.createThreadView(jab)
                : mSubViewFactory.createJabView(jab);
    }

    @Override
    public String toString() {
        return "ProcedureView";
    }
}
