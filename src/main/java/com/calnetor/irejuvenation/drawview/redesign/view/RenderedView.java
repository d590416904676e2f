/*
 * A view whose drawing, hit-testing, moving and rotating are delegated to an ItemViewRenderer
 * acting on one item; its zOrder doubles as its queue priority.
 */
package com.calnetor.irejuvenation.drawview.redesign.view;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.calnetor.irejuvenation.drawview.redesign.DrawStateContext;
import com.calnetor.irejuvenation.drawview.redesign.PriorityQueue;

public class RenderedView<K, T> extends View implements PriorityQueue.Prioritized, DrawStateContext {
    protected T item;
    protected ItemViewRenderer<K, T> renderer;

    public T getItem() {
        return item;
    }

    @Override
    public boolean intersects(float x, float y) {
        return renderer.intersects(x, y, item);
    }

    @Override
    public boolean intersects(RectF region) {
        return renderer.intersects(region, item);

    }

    public RenderedView(ItemViewRenderer<K, T> renderer, T item) {
        this.renderer = renderer;
        this.item = item;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Passes itself as the renderer context K, so a renderer can ask isSelected through
        // DrawStateContext.
        renderer.draw(canvas, (K) this, item);
    }

    @Override
    public void move(float dx, float dy) {
        renderer.move(dx, dy, item);
        // The item's geometry has changed in the renderer; invalidate() bubbles a repaint request
        // up to the root.
        invalidate();
    }

    @Override
    public void rotate(float angle) {
        renderer.setRotation(angle, item);
    }

    @Override
    public int priority() {
        return zOrder;
    }

    @Override
    public <T> boolean isSelected(T context) {
        // Ignores the target and reports this view's own selection.
        return isSelected();
    }
}
