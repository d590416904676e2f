/*
 * Stand-in for CameraKit (com.wonderkiln.camerakit, not served on Maven Central): the facing and
 * flash constants that OrientedCameraView takes.
 */
package com.wonderkiln.camerakit;

public final class CameraKit {

    private CameraKit() {
    }

    public static final class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;

        public static final int FLASH_OFF = 0;
        public static final int FLASH_ON = 1;

        private Constants() {
        }
    }
}
