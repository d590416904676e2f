/*
 * Base view pairing a model item with a selection flag; subclasses supply drawing and hit testing.
 * move shifts the item through its setters, rotate sets an absolute angle, and addDrawPoint does
 * nothing unless overridden.
 */
package com.calnetor.irejuvenation.drawview;

import android.graphics.Canvas;

abstract public class ShapeView<T extends ShapeItem> {

    protected boolean selected = false;
    protected T shapeItem;

    public ShapeView(T shapeItem) {
        super();
        this.shapeItem = shapeItem;
    }

    abstract public void draw(Canvas c);
    abstract public boolean belongsPoint(float x, float y);

    public T getShapeItem() {
        return shapeItem;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected(){
        return selected;
    }

    public void move(float dx, float dy) {
        // Adds the delta to the current position, so repeated drags accumulate.
        shapeItem.setX( shapeItem.x() + dx );
        shapeItem.setY( shapeItem.y() + dy );
    }

    public void rotate(float angle) {
        // Replaces the angle rather than adding to it.
        shapeItem.setLabelOrientation(angle);
    }

    public void addDrawPoint(float x, float y) {}
}
