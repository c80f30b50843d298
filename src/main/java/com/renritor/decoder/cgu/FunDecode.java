package com.renritor.decoder.cgu;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The view a host adds to its layout. It holds one FunDecodeSurfaceView, which it sets up at
 * once (so the camera is opened and the license flag set here), and forwards zoom and flash to
 * the camera behind it.
 */
public class FunDecode extends FrameLayout {

    private final FunDecodeSurfaceView decodeView;
    // Fraction of the camera's maximum zoom, 0 to 1.
    private double zoomLevel = 0;
    private int autoZoom = 0;

    public FunDecode(Context context, FunDecodeHandler listener) {
        super(context);
        decodeView = new FunDecodeSurfaceView(context, listener, this);
        // surfaceCreated calls the SurfaceListener without a null check, so one is always set.
        decodeView.setSurfaceListener(surfaceListener);
        decodeView.setUp();
        addView(decodeView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public FunDecodeSurfaceView getDecodeView() {
        return decodeView;
    }

    /**
     * level is a fraction of the camera's maximum zoom, clamped to 0..1; for example 0.2 with a
     * maximum zoom index of 30 gives index 6. The level is kept and applied again when a new
     * surface is created, since a reopened camera starts unzoomed. Returns 1 when applied now and
     * 0 when there is no camera or it cannot zoom.
     */
    public int setZoomLevel(double level) {
        if (level < 0) {
            level = 0;
        } else if (level > 1) {
            level = 1;
        }
        zoomLevel = level;
        return applyZoom();
    }

    /**
     * Records the auto zoom mode (1 on, 0 off). The device camera API offers no automatic zoom,
     * so the zoom stays at the level given to setZoomLevel either way.
     */
    public void setAutoZoom(int mode) {
        autoZoom = mode;
    }

    /**
     * mode is a Camera.Parameters flash mode such as "off" or "torch". Returns what
     * setCameraFlash returns: 1 applied, 0 failed.
     */
    public int setFlash(String mode) {
        return decodeView.setCameraFlash(mode);
    }

    /**
     * The surface view's own parameters are reused when it holds them, so a later setCameraFlash
     * does not write back a stale zoom.
     */
    private int applyZoom() {
        Camera camera = decodeView.camera;
        if (camera == null) {
            return 0;
        }
        try {
            Camera.Parameters parameters = decodeView.parameters;
            if (parameters == null) {
                parameters = camera.getParameters();
            }
            if (parameters == null || !parameters.isZoomSupported()) {
                return 0;
            }
            parameters.setZoom((int) Math.round(zoomLevel * parameters.getMaxZoom()));
            camera.setParameters(parameters);
            return 1;
        } catch (RuntimeException e) {
            Log.e("FunDecode", "failed to set zoom");
            e.printStackTrace();
            return 0;
        }
    }

    private final SurfaceListener surfaceListener = new SurfaceListener() {
        @Override
        public void CreatedReady() {
            applyZoom();
        }

        @Override
        public void StateChanged(int State) {
            Log.d("FunDecode", "surface state " + State);
        }
    };

}
