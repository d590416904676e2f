/*
 * Keeps the tooltips a screen has opened and closes them all when its lifecycle owner pauses. The
 * pool stops observing when that owner is destroyed. Callers register each ToolTip with add and
 * may close one early with remove.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.LinkedList;

public class TooltipsPool implements LifecycleObserver {

    private LifecycleOwner lifecycleOwner;
    private LinkedList<ToolTip> toolTips = new LinkedList<>();

    private TooltipsPool(){ }

    public static TooltipsPool create(){
        return new TooltipsPool();
    }

    /**
     * Moves the observer from any previous owner to the new one, so pause events come from a
     * single lifecycle.
     */
    public void observe(LifecycleOwner lifecycleOwner) {
        if(this.lifecycleOwner != null){
            this.lifecycleOwner.getLifecycle().removeObserver(this);
        }
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause(){
        closeAll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy(){
        if(this.lifecycleOwner != null){
            this.lifecycleOwner.getLifecycle().removeObserver(this);
            this.lifecycleOwner = null;
        }
    }

    public void closeAll(){
        // Iterating a snapshot keeps the loop valid if closeNow alters the list. removeAll then
        // drops only the snapshotted tooltips and keeps any added in the meantime.
        LinkedList<ToolTip> toolTipsCopy = new LinkedList<>(toolTips);
        for(ToolTip toolTip : toolTipsCopy){
            toolTip.closeNow();
        }
        toolTips.removeAll(toolTipsCopy);
    }

    public void remove(ToolTip toolTip){
        toolTip.closeNow();
        toolTips.remove(toolTip);
    }

    public void add(ToolTip toolTip){
        // Duplicates are ignored so that closeAll calls closeNow once per tooltip.
        if(!toolTips.contains(toolTip)){
            toolTips.add(toolTip);
        }
    }
}
