/*
 * Wraps a signature bitmap, with an optional extra object, as the value the signature view model
 * publishes.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.signature;

import android.graphics.Bitmap;

public class Signature {
    public Bitmap signBitmap;
    public Object extraParam;

    public Signature(Bitmap signBitmap) {
        this.signBitmap = signBitmap;
    }

    public Signature(Bitmap signBitmap, Object extraParam) {
        this.signBitmap = signBitmap;
        this.extraParam = extraParam;
    }
}
