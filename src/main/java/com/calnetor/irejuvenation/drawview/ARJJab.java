package com.calnetor.irejuvenation.drawview;

import android.os.Bundle;

import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.drawview.svg.SvgPath;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One injection (jab) or thread placed on a procedure photo.
 * <p>
 * A jab sits at its location (the pin point). It may carry a free-drawn path: the path is in its
 * own coordinates and is placed by pathFrame and location (offset pathFrame - 150 + location, see
 * JabViewRenderer). labelOrientation is the balloon angle in radians.
 * <p>
 * A thread (isThread) has no path; its shape is the list of thread points, the first flagged as
 * start and the last as end.
 * <p>
 * Stored as JSON inside the procedure (Room column and cloud sync, through CloudEncoder: the path
 * as SVG text, the frame as x/y/w/h) and copied with Java serialization, so every field type is
 * Serializable. The product is kept whole so the procedure can rebuild its product list; after
 * loading, ARJProcedure.getJabs points it at the procedure's own instance with the same id.
 */
public class ARJJab implements ShapeItem {

    private static final String KEY_X = "jab_x";
    private static final String KEY_Y = "jab_y";
    private static final String KEY_LABEL_ORIENTATION = "jab_label_orientation";
    private static final String KEY_QUANTITY = "jab_quantity";
    private static final String KEY_OTHER_QUANTITY = "jab_other_quantity";

    PointFX location = new PointFX();
    float labelOrientation;

    String productId;
    ARJProduct product;

    /**
     * The product quantity of this jab (volume, units, shots or seconds, by product).
     */
    double quantity;
    double otherQuantity;

    public SvgPath path = new SvgPath();
    public Frame pathFrame;

    boolean isThread;
    List<ARJJabThreadPoint> threadPoints;

    public ARJJab() {
        this(false);
    }

    public ARJJab(boolean isThread) {
        this.isThread = isThread;
        if (isThread) {
            threadPoints = new ArrayList<>();
        }
    }

    @Override
    public float x() {
        return location.x;
    }

    @Override
    public void setX(float x) {
        location.x = x;
    }

    @Override
    public float y() {
        return location.y;
    }

    @Override
    public void setY(float y) {
        location.y = y;
    }

    /**
     * The pin point itself, not a copy: moving it moves the jab.
     */
    public PointFX getLocation() {
        return location;
    }

    @Override
    public float getLabelOrientation() {
        return labelOrientation;
    }

    @Override
    public void setLabelOrientation(float angle) {
        labelOrientation = angle;
    }

    public ARJProduct getProduct() {
        return product;
    }

    /**
     * A null product keeps the last product id, so a jab whose product is missing from the
     * procedure still knows which product it was.
     */
    public void setProduct(ARJProduct product) {
        this.product = product;
        if (product != null) {
            productId = product.getProductId();
        }
    }

    public String getProductId() {
        if (product != null && product.getProductId() != null) {
            return product.getProductId();
        }
        return productId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getProductQuantity() {
        return quantity;
    }

    public void setProductQuantity(double productQuantity) {
        this.quantity = productQuantity;
    }

    public double getOtherQuantity() {
        return otherQuantity;
    }

    /**
     * The text in the balloon: the quantity in the product's format (seconds as mm:ss for
     * timeline products).
     */
    public String getCaption() {
        return FormatterUtils.formatProductQuantity(quantity, product, false);
    }

    public SvgPath getPath() {
        return path;
    }

    public Frame getPathFrame() {
        return pathFrame;
    }

    public void setPathFrame(Frame pathFrame) {
        this.pathFrame = pathFrame;
    }

    /**
     * Drops the drawn path and its frame.
     */
    public void clearJabPath() {
        path = new SvgPath();
        pathFrame = null;
    }

    /**
     * Area products (laser, microneedling, peeling, radio frequency) treat a zone: their drawn path
     * outlines an area. Injections draw lines.
     */
    private boolean isAreaProduct() {
        if (product == null || product.getType() == null) {
            return false;
        }
        return product.getType() == ARJProductType.ARJProductTypeLaser || product.isRPMProduct();
    }

    /**
     * True when a path was drawn for an area product, so it encloses an area to close.
     */
    public boolean havePathArea() {
        return !isThread && path != null && !path.isEmpty() && isAreaProduct();
    }

    public boolean isNeedToFillPathArea() {
        return havePathArea();
    }

    public boolean isThread() {
        return isThread;
    }

    /**
     * For a thread the list is never null and may be edited in place.
     */
    public List<ARJJabThreadPoint> getThreadPoints() {
        if (threadPoints == null && isThread) {
            threadPoints = new ArrayList<>();
        }
        return threadPoints;
    }

    /**
     * Flags the first thread point as start and the last as end, and clears both flags on the
     * points between. A single point is only a start.
     */
    public void ensureThreadStartEndPointsFormat() {
        List<ARJJabThreadPoint> points = threadPoints;
        if (points == null) {
            return;
        }
        int count = points.size();
        for (int i = 0; i < count; i++) {
            ARJJabThreadPoint point = points.get(i);
            point.setStartPoint(i == 0);
            point.setEndPoint(count > 1 && i == count - 1);
        }
    }

    @Override
    public void saveState(Bundle savedState) {
        savedState.putFloat(KEY_X, location.x);
        savedState.putFloat(KEY_Y, location.y);
        savedState.putFloat(KEY_LABEL_ORIENTATION, labelOrientation);
        savedState.putDouble(KEY_QUANTITY, quantity);
        savedState.putDouble(KEY_OTHER_QUANTITY, otherQuantity);
    }

    @Override
    public void restoreState(Bundle savedState) {
        location.x = savedState.getFloat(KEY_X, location.x);
        location.y = savedState.getFloat(KEY_Y, location.y);
        labelOrientation = savedState.getFloat(KEY_LABEL_ORIENTATION, labelOrientation);
        quantity = savedState.getDouble(KEY_QUANTITY, quantity);
        otherQuantity = savedState.getDouble(KEY_OTHER_QUANTITY, otherQuantity);
    }

    @Override
    public String toString() {
        return "ARJJab{" +
                "location=" + location +
                ", labelOrientation=" + labelOrientation +
                ", productId='" + getProductId() + '\'' +
                ", quantity=" + quantity +
                ", isThread=" + isThread +
                ", threadPoints=" + threadPoints +
                '}';
    }

    /**
     * One point of a thread, at its location in photo coordinates.
     */
    public static class ARJJabThreadPoint implements Serializable {
        PointFX location;
        boolean isStartPoint;
        boolean isEndPoint;

        public ARJJabThreadPoint(PointFX location, boolean isStartPoint, boolean isEndPoint) {
            this.location = location;
            this.isStartPoint = isStartPoint;
            this.isEndPoint = isEndPoint;
        }

        /**
         * The point itself, not a copy: moving it moves the thread point.
         */
        public PointFX getLocation() {
            return location;
        }

        public boolean isStartPoint() {
            return isStartPoint;
        }

        public void setStartPoint(boolean startPoint) {
            isStartPoint = startPoint;
        }

        public boolean isEndPoint() {
            return isEndPoint;
        }

        public void setEndPoint(boolean endPoint) {
            isEndPoint = endPoint;
        }

        @Override
        public String toString() {
            return "ARJJabThreadPoint{" +
                    "location=" + location +
                    ", isStartPoint=" + isStartPoint +
                    ", isEndPoint=" + isEndPoint +
                    '}';
        }
    }
}
