package com.renritor.decoder.cgu;

/**
 * Receives results and state changes from FunDecodeSurfaceView.
 *
 * ErrorOccured gets an error code and the place that reported it. Codes: 0 license check failed,
 * 11 no camera, 12 preview display could not be set, 13 no camera parameters, 14 camera could not
 * be opened, 15 camera parameters could not be read, 16 flash mode could not be set. Reporters:
 * 1 startScan, 3 setCameraFlash, 4 setUp, 5 surfaceChanged, 6 to 8 surfaceCreated.
 */
public interface FunDecodeHandler {

    /**
     * Called on the main thread with a Bundle that holds the decoded text as UTF-8 bytes under
     * "ResBytes". Scanning goes on afterwards unless the receiver calls stopScan.
     */
    public void GetResult(Object result);

    /**
     * The camera is bound to the surface and a preview size is chosen, so startScan may run.
     */
    public void SurfaceReady();

    public void ErrorOccured(int error_code, int reporter);

}
