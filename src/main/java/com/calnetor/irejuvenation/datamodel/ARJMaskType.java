/*
 * Lists mask categories and rebuilds a constant from a stored number by its position.
 */
package com.calnetor.irejuvenation.datamodel;

public enum ARJMaskType {

    ARJMaskTypeFaces(0),
    ARJMaskTypeNone(1),
    ARJMaskTypeBody(2),
    ARJMaskTypeBodyAndFace(3);

    private int value;

    ARJMaskType(int value) {
        this.value = value;
    }

    /**
     * A number outside 0 to 3 gives ARJMaskTypeNone; for example, parse(2) gives ARJMaskTypeBody.
     */
    public static ARJMaskType parse(int id) {
        ARJMaskType maskType = ARJMaskType.ARJMaskTypeNone;
        if (id >= 0 && id < ARJMaskType.values().length)
            maskType = ARJMaskType.values()[id];

        return maskType;
    }

    public int getValue() {
        return value;
    }

}
