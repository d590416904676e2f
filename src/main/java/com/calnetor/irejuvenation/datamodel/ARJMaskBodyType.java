/*
 * Lists the photo mask templates for body and face views, maps a stored number back to a constant,
 * and gives each template an icon and a display label.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.R;

public enum ARJMaskBodyType {
    ARJMaskNone(0),
    ARJMaskBodyFront(1),
    ARJMaskBodyBack(2),
    ARJMaskFaceFront(3),
    ARJMaskFaceRight(4),
    ARJMaskFaceLeft(5);

    private int value;

    ARJMaskBodyType(int value) {
        this.value = value;
    }

    /**
     * Looks up by position in values(), which lines up with each value because they run 0 to 5 in
     * order; parse(3) gives ARJMaskFaceFront, and a number outside 0 to 5 gives ARJMaskNone.
     */
    public static ARJMaskBodyType parse(int id) {
        ARJMaskBodyType bodyType = ARJMaskNone;
        if (id >= 0 && id < ARJMaskBodyType.values().length)
            bodyType = ARJMaskBodyType.values()[id];

        return bodyType;
    }

    public int getValue() {
        return value;
    }

    /**
     * The body templates pick a female or male icon; the face views ignore isFemale, and
     * ARJMaskNone falls through to the injection icon.
     */
    public int iconResId(boolean isFemale) {
        switch (this) {
            case ARJMaskBodyFront:
                return isFemale ?
                        R.drawable.icon_picture_template_female_body_front
                        : R.drawable.icon_picture_template_male_body_front;
            case ARJMaskBodyBack:
                return isFemale ?
                        R.drawable.icon_picture_template_female_body_back
                        : R.drawable.icon_picture_template_male_body_back;

            case ARJMaskFaceFront:
                return R.drawable.picture_icon_profile_front;
            case ARJMaskFaceLeft:
                return R.drawable.picture_icon_profile_left;
            case ARJMaskFaceRight:
                return R.drawable.picture_icon_profile_right;
        }

        return R.drawable.ic_injection;

    }

    /**
     * The labels are fixed English text and the context is not used; ARJMaskNone falls back to its
     * constant name.
     */
    public CharSequence localizedString(Context context) {
        switch (this) {
            case ARJMaskBodyFront:
                return "Body -> Front";
            case ARJMaskBodyBack:
                return "Body -> Back";

            case ARJMaskFaceFront:
                return "Face -> Front";
            case ARJMaskFaceLeft:
                return "Face -> Left";
            case ARJMaskFaceRight:
                return "Face -> Right";

        }
        return String.valueOf(this);
    }
}
