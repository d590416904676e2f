/*
 * Singleton that builds the views for a procedure's jabs and gives each view its shared renderer
 * from ProcedureRendersPool. Thread views are built with one child view per thread point of the
 * jab.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.jabview.JabView;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadPointView;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadView;

public class ProcedureSubViewFactory {

    private ProcedureRendersPool mRendersPool;

    private static volatile ProcedureSubViewFactory instance;

    private ProcedureSubViewFactory() {
        mRendersPool = ProcedureRendersPool.getInstance();
    }

    public static synchronized ProcedureSubViewFactory getInstance() {
        if (instance == null) {
            instance = new ProcedureSubViewFactory();
        }
        return instance;
    }

    /**
     * Builds the thread view, then adds a ThreadPointView child for each thread point in list
     * order. A null or empty point list gives a thread view with no children. Example: a jab with
     * three points yields one ThreadView with three children.
     */
    public ThreadView createThreadView(ARJJab jab) {
        ThreadView threadView = new ThreadView(mRendersPool.getThreadViewRenderer(), jab);
        if (jab.getThreadPoints() != null && jab.getThreadPoints().size() > 0) {
            for (ARJJab.ARJJabThreadPoint threadPoint : jab.getThreadPoints()) {
                threadView.addSubView(createThreadPointView(threadPoint));
            }
        }
        return threadView;
    }

    public JabView createJabView(ARJJab jab) {
        return new JabView(mRendersPool.getJabViewRenderer(), jab);
    }

    public ThreadPointView createThreadPointView(ARJJab.ARJJabThreadPoint tp) {
        return new ThreadPointView(mRendersPool.getThreadPointViewRenderer(), tp);
    }
}
