/*
 * Stand-in for CameraKit (com.wonderkiln.camerakit, not served on Maven Central): a captured
 * picture as JPEG bytes.
 */
package com.wonderkiln.camerakit;

public class CameraKitImage {
    private final byte[] jpeg;

    public CameraKitImage(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}
