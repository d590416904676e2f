/*
 * Process-wide singleton that caches one renderer per sub-view kind and shares it among every view
 * of that kind. The three type constants are the cache keys. Each getter looks up its key, builds
 * and stores the renderer through ProcedureRendererFactory on a miss, and returns the stored one
 * after that.
 */
package com.calnetor.irejuvenation.drawview.redesign.view.procedureview;

import android.util.SparseArray;

import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;
import com.calnetor.irejuvenation.drawview.redesign.view.ItemViewRenderer;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.threadview.ThreadPointStateContext;

public class ProcedureRendersPool {

    /**
     * Keys into mViewRendererPool; each getter uses its own key, so the values must stay distinct.
     */
    private static final int RENDERER_TYPE_JAB_VIEW = 0;
    private static final int RENDERER_TYPE_JAB_THREAD_VIEW = 1;
    private static final int RENDERER_TYPE_THREAD_POINT_VIEW = 2;

    /**
     * Static, so the cache outlives any one pool instance. It is stored with a raw type, so each
     * getter's typed assignment relies on its key holding only the matching renderer kind.
     */
    private static final SparseArray<ItemViewRenderer> mViewRendererPool = new SparseArray<>();
    private ProcedureRendererFactory mFactory = new ProcedureRendererFactory();

    private static volatile ProcedureRendersPool instance = null;

    private ProcedureRendersPool() {
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls build only
     * one.
     */
    public static synchronized ProcedureRendersPool getInstance() {
        if (instance == null) {
            instance = new ProcedureRendersPool();
        }
        return instance;
    }

    public ItemViewRenderer<DrawStateContext, ARJJab> getJabViewRenderer() {
        ItemViewRenderer<DrawStateContext, ARJJab> viewRenderer = mViewRendererPool.get(RENDERER_TYPE_JAB_VIEW);
        if (viewRenderer == null){
            viewRenderer = mFactory.createJabViewRenderer();
            mViewRendererPool.put(RENDERER_TYPE_JAB_VIEW, viewRenderer);
        }
        return viewRenderer;
    }

    public ItemViewRenderer<ThreadPointStateContext, ARJJab> getThreadViewRenderer() {
        ItemViewRenderer<ThreadPointStateContext, ARJJab> viewRenderer = mViewRendererPool.get(RENDERER_TYPE_JAB_THREAD_VIEW);
        if (viewRenderer == null){
            viewRenderer = mFactory.createThreadViewRenderer();
            mViewRendererPool.put(RENDERER_TYPE_JAB_THREAD_VIEW, viewRenderer);
        }
        return viewRenderer;
    }

    public ItemViewRenderer<ThreadPointStateContext, ARJJab.ARJJabThreadPoint> getThreadPointViewRenderer() {
        ItemViewRenderer<ThreadPointStateContext, ARJJab.ARJJabThreadPoint> viewRenderer = mViewRendererPool.get(RENDERER_TYPE_THREAD_POINT_VIEW);
        if (viewRenderer == null){
            viewRenderer = mFactory.createThreadPointViewRenderer();
            mViewRendererPool.put(RENDERER_TYPE_THREAD_POINT_VIEW, viewRenderer);
        }
        return viewRenderer;
    }

}
