// Stand-in for CameraLibrary's error listener (com.cjt2325.cameralibrary, not served).
package com.cjt2325.cameralibrary.lisenter;

public interface ErrorLisenter {

    void onError();

    void AudioPermissionError();
}
