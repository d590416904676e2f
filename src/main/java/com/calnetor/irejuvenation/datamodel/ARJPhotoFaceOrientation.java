/*
 * Lists the face orientations a photo can have; the left view has id 4, not its position 3.
 */
package com.calnetor.irejuvenation.datamodel;

public enum ARJPhotoFaceOrientation {
    ARJPhotoFaceOrientationUnknown(0),
    ARJPhotoFaceOrientationFront(1),
    ARJPhotoFaceOrientationRight(2),
    ARJPhotoFaceOrientationLeft(4);

    int id;

    ARJPhotoFaceOrientation(int id) {
        this.id = id;
    }
}
