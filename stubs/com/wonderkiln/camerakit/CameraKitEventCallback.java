/*
 * Stand-in for CameraKit (com.wonderkiln.camerakit, not served on Maven Central): receives the
 * result of a camera request.
 */
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
