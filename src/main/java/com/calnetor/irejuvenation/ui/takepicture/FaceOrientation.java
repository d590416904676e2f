/*
 * Lists left, front and right face orientations, plus an unspecified value.
 */
package com.calnetor.irejuvenation.ui.takepicture;

public enum FaceOrientation {
    FACE_ORIENTATION_LEFT,
    FACE_ORIENTATION_FRONT,
    FACE_ORIENTATION_RIGHT,
    FACE_ORIENTATION_UNSPECIFIED
    ;
}
