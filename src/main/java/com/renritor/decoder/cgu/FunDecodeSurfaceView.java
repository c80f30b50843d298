/*
 * Hosts the camera preview and drives barcode scanning through DecodeHandler. setUp must run
 * first: it sets licenseValid from the app's package name, registers the surface callback and
 * opens the camera, and startScan refuses to run while licenseValid is 0. surfaceCreated chooses
 * the preview size and orientation and reports through SurfaceListener and FunDecodeHandler.
 * startScan then applies flash, focus and size, creates the DecodeHandler and starts preview with
 * a 500 ms autofocus timer. handleDecode forwards each result and requests the next frame;
 * surfaceDestroyed shuts everything down. Failures are reported as ErrorOccured code pairs.
 */
package com.renritor.decoder.cgu;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunDecodeSurfaceView extends SurfaceView {

    /**
     * Package names that setupDefaults compares, ignoring case, with the host app's package name
     * to set licenseValid.
     */
    private String trialPackage = "com.renritor.decoder.trial";
    private String trialPackageCopy = "com.renritor.decoder.trial";
    private String actPackage = "tw.edu.belnonia.act";
    private String licensePackage1 = "";
    private String licensePackage2 = "";
    private String licensePackage3 = "";
    private String licensePackage4 = "";
    private FunDecodeSurfaceView surfaceView = null;
    /**
     * Shared with DecodeHandler, which installs its frame callback only while camera is non-null
     * and isPreview is true.
     */
    public Camera camera = null;
    private SurfaceHolder holder = null;
    /**
     * True only between beginPreview and stopPreview; beginPreview checks it so preview is not
     * started twice.
     */
    public boolean isPreview = false;
    /**
     * Display orientation passed to setDisplayOrientation; 90 and 270 make the preview getters and
     * setRange swap width and height.
     */
    private int degree = 90;
    Camera.Parameters parameters;
    public DecodeHandler mHandler = null;

    private Context context;
    public FunDecode paretn_fundecode;

    /**
     * Preview size in camera orientation, chosen in surfaceCreated and re-read from the parameters
     * at the end of startScan.
     */
    public int preview_width;
    public int preview_height;
    /**
     * Decode region in preview coordinates; it is null until setupDefaults runs and is reset to
     * all zeros by startScan.
     */
    private Rect range;
    private FunDecodeHandler listener;
    /**
     * Only stored and returned by the turbo mode accessors in this class.
     */
    private int turboMode = 0;
    /**
     * 1 when the package check passed and 0 otherwise; while it is 0, startScan reports
     * ErrorOccured(0, 1) and returns 0.
     */
    int licenseValid = 0;

    /**
     * Written by AutoFocusTask on the timer thread and by handleDecode; each write postpones the
     * next autofocus by more than 2000 ms.
     */
    long lastFocusTime = 0;
    Timer timer;
    AutoFocusTask focusTask;

    public FunDecodeSurfaceView(Context context, AttributeSet attrs,
                                int defStyle, FunDecodeHandler listener, FunDecode parent) {
        super(context, attrs, defStyle);
        this.context = context;
        this.listener = listener;
        this.paretn_fundecode = parent;
    }

    public FunDecodeSurfaceView(Context context, AttributeSet attrs,
                                FunDecodeHandler listener, FunDecode parent) {
        super(context, attrs);
        this.context = context;
        this.listener = listener;
        this.paretn_fundecode = parent;
    }

    public FunDecodeSurfaceView(Context context, FunDecodeHandler listener,
                                FunDecode parent) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.paretn_fundecode = parent;
    }

    /**
     * A failed package check only shows a toast; setup continues and the camera is still opened.
     */
    private void setupDefaults() {
        Log.d("FunDecodeSurfaceView", "defaultSetting-1");
        String packageName = context.getApplicationInfo().packageName;
        if (packageName.equalsIgnoreCase(trialPackageCopy)
                || packageName.equalsIgnoreCase(actPackage)
                || packageName.equalsIgnoreCase(licensePackage1)
                || packageName.equalsIgnoreCase(licensePackage2)
                || packageName.equalsIgnoreCase(licensePackage3)
                || packageName.equalsIgnoreCase(licensePackage4)
                || packageName.equalsIgnoreCase("com.renritor.decoder_features_caller")
                || (packageName.equalsIgnoreCase(trialPackage))) {
            licenseValid = 1;
        } else {
            licenseValid = 0;
            Toast.makeText(context, "The license check of barcode library failed.", Toast.LENGTH_LONG)
                    .show();
        }
        Log.d("FunDecodeSurfaceView", "defaultSetting-2");
        // startScan passes surfaceView to DecodeHandler, so it must be set here before scanning.
        surfaceView = this;
        range = new Rect();
        range.left = 0;
        range.top = 0;
        range.right = 0;
        range.bottom = 0;
        holder = surfaceView.getHolder();
        holder.addCallback(surfaceCallback);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Log.d("FunDecodeSurfaceView", "defaultsetting camera open 1");
        // Opens the camera with one retry. On failure it stops and releases any camera and opens
        // again; if that also fails, it reports ErrorOccured(14, 4) and leaves camera null.
        try {
            if (camera == null) {
                camera = android.hardware.Camera.open();
            }
        } catch (Exception e) {
            Log.e("FunDecodeSurfaceView", "failed to open Camera , try reset");
            e.printStackTrace();
            stopPreview();
            releaseCamera();
            try {
                camera = android.hardware.Camera.open();
            } catch (Exception e1) {
                Log.e("FunDecodeSurfaceView", "failed to open Camera parameter, report error");
                e1.printStackTrace();
                if (listener != null) {
                    listener.ErrorOccured(14, 4);
                }
            }
        }
        Log.d("FunDecodeSurfaceView", "defaultSetting-2");
    }

    private void setDegree(int degree) {
        this.degree = degree;
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Log.d("FunDecodeSurfaceView", "surfaceChanged-1");
            // Without a surface there is nothing to attach, so the camera is left untouched.
            if (holder.getSurface() == null) {
                return;
            }
            // Only makes sure camera and parameters exist, with the same release-and-retry
            // pattern; a second failure reports ErrorOccured(14, 5). Preview size and running
            // state are not changed here.
            try {
                if (camera == null) {
                    camera = android.hardware.Camera.open();
                }
                if (camera != null) {
                    parameters = camera.getParameters();
                }
            } catch (Exception e) {
                Log.e("FunDecodeSurfaceView", "failed to get Camera/Params , try reset");
                e.printStackTrace();
                stopPreview();
                releaseCamera();
                try {
                    camera = android.hardware.Camera.open();
                    if (camera != null) {
                        parameters = camera.getParameters();
                    }
                } catch (Exception e1) {
                    Log.e("FunDecodeSurfaceView", "failed to get Camera parameter, report error");
                    e1.printStackTrace();
                    if (listener != null) {
                        listener.ErrorOccured(14, 5);
                    }
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            Log.d("FunDecodeSurfaceView", "surfaceCreated-1");

            setWillNotDraw(false);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // Maps display rotation to camera display orientation, e.g. ROTATION_0 gives 90 and
            // ROTATION_90 gives 0.
            int rotation = wm.getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    degree = 90;
                    break;
                case Surface.ROTATION_90:
                    degree = 0;
                    break;
                case Surface.ROTATION_180:
                    degree = 270;
                    break;
                case Surface.ROTATION_270:
                    degree = 180;
                    break;
            }

            try {
                if (camera == null) {
                    Log.e("FunDecodeSurfaceView", "camera null, open again");
                    camera = android.hardware.Camera.open();
                }
            } catch (Exception e) {
                Log.e("FunDecodeSurfaceView", "failed to open Camera , try release and open");
                e.printStackTrace();
                stopPreview();
                releaseCamera();
                try {
                    camera = android.hardware.Camera.open();
                } catch (Exception e1) {
                    Log.e("FunDecodeSurfaceView", "failed to open Camera, report error");
                    e1.printStackTrace();
                    if (listener != null) {
                        listener.ErrorOccured(14, 6);
                    }
                }
            }

            // If getParameters throws, the camera is released and reopened once; a second failure
            // reports ErrorOccured(14, 7) and leaves parameters null, which is handled just below.
            try {
                if (camera != null) {
                    try {
                        parameters = camera.getParameters();
                    } catch (RuntimeException re) {
                        Log.e("FunDecodeSurfaceView",
                                "failed to get Camera parameter, try release and open again");
                        try {
                            stopPreview();
                            releaseCamera();
                            camera = android.hardware.Camera.open();
                            parameters = camera.getParameters();
                        } catch (RuntimeException re1) {
                            Log.e("FunDecodeSurfaceView",
                                    "failed to get Camera parameter, report error");
                            re1.printStackTrace();
                            if (listener != null) {
                                listener.ErrorOccured(14, 7);
                            }
                        }
                    }
                    // Null parameters end setup with StateChanged(0) before any size is chosen.
                    if (parameters == null) {
                        surfaceListener.StateChanged(0);
                        Log.d("FunDecodeSurfaceView", "surfaceCreated-2");
                        return;
                    }
                    List<Camera.Size> size = parameters.getSupportedPreviewSizes();
                    if (size != null && size.size() > 0) {
                        boolean bSizeH = false;
                        int[] tmep_w = new int[10];
                        int[] temp_h = new int[10];
                        int temp_size = 2;
                        // Preferred preview sizes, tried in order
                        try {
                            tmep_w[0] = 1280;
                            temp_h[0] = 960;
                            tmep_w[1] = 1280;
                            temp_h[1] = 800;
                            tmep_w[2] = 1280;
                            temp_h[2] = 720;
                            tmep_w[3] = 800;
                            temp_h[3] = 600;
                            tmep_w[4] = 800;
                            temp_h[4] = 480;
                            tmep_w[5] = 640;
                            temp_h[5] = 480;
                            temp_size = 6;
                        } catch (Exception e) {
                            tmep_w[0] = 640;
                            temp_h[0] = 480;
                            tmep_w[1] = 480;
                            temp_h[1] = 320;
                        }
                        // Tries each preferred size in order against every supported size and
                        // keeps the first match; setting m to 6 and n past the list ends both
                        // loops. E.g. if 1280x720 and 640x480 are supported but 1280x960 and
                        // 1280x800 are not, 1280x720 is chosen. With no match, the fields hold the
                        // last supported size, so the camera's current preview size overwrites
                        // them below.
                        past_doloop:
                        {
                            for (int m = 0; m < temp_size; m++) {
                                for (int n = 0; n < size.size(); n++) {
                                    preview_width = size.get(n).width;
                                    preview_height = size.get(n).height;
                                    if (preview_width == tmep_w[m] && preview_height == temp_h[m]) {
                                        bSizeH = true;
                                        m = 6;
                                        n = size.size() + 1;
                                    }
                                }
                            }
                            if (bSizeH)
                                break past_doloop;
                            preview_width = parameters.getPreviewSize().width;
                            preview_height = parameters.getPreviewSize().height;
                        }
                    } else {
                        // A null or empty supported list falls back to the camera's current
                        // preview size.
                        preview_width = parameters.getPreviewSize().width;
                        preview_height = parameters.getPreviewSize().height;
                    }
                } else {
                    // No camera means StateChanged(0) and no preview display.
                    surfaceListener.StateChanged(0);
                    Log.d("FunDecodeSurfaceView", "surfaceCreated-2");
                    return;
                }

                Log.i("preview", "preview_width " + String.valueOf(preview_width));
                Log.i("preview", "preview_height " + String.valueOf(preview_height));

                try {
                    // Attaching the display must succeed before SurfaceReady and CreatedReady are
                    // sent; an IOException sends StateChanged(0) instead.
                    camera.setPreviewDisplay(holder);
                    listener.SurfaceReady();
                    surfaceListener.CreatedReady();
                } catch (IOException e1) {
                    Log.e("FunDecodeSurfaceView", "failed to setPreviewDisplay");
                    e1.printStackTrace();
                    surfaceListener.StateChanged(0);
                    Log.d("FunDecodeSurfaceView", "surfaceCreated-2");
                    return;
                }
            } catch (RuntimeException re) {
                // A RuntimeException from anywhere in the setup above reports ErrorOccured(14, 8).
                Log.e("FunDecodeSurfaceView", "failed to get Camera parameter, report error");
                re.printStackTrace();
                if (listener != null) {
                    listener.ErrorOccured(14, 8);
                }
            }

            // Reported whenever none of the early returns above was taken.
            surfaceListener.StateChanged(1);
            Log.d("FunDecodeSurfaceView", "surfaceCreated-2");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("FunDecodeSurfaceView", "surfaceDestroyed-1");

            // The handler is shut down before the camera is released, since shutdown stops preview
            // and joins the decode thread while the camera still exists.
            if (mHandler != null) {
                mHandler.shutdown();
                mHandler = null;
            }

            stopPreview();
            releaseCamera();
        }
    };

    /**
     * Clearing parameters as well makes later code fetch them from whichever camera is opened
     * next.
     */
    public void releaseCamera() {
        Log.d("FunDecodeSurfaceView", "releaseCamera-1");
        if (camera != null) {
            camera.release();
            camera = null;
            parameters = null;
        }
    }

    /**
     * Does nothing when camera is null, and isPreview is then left unchanged. Clearing the preview
     * callback stops frames from reaching DecodeHandler, and cancelling the focus task and timer
     * stops autofocus on the stopped camera.
     */
    public void stopPreview() {
        Log.d("FunDecodeSurfaceView", "stopPreview-1");
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            if (focusTask != null) {
                focusTask.cancel();
                focusTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            isPreview = false;
        }
    }

    public void beginPreview() {
        Log.d("FunDecodeSurfaceView", "beginPreview-1");
        // A cancelled Timer cannot schedule again, so each start creates a new one; the focus task
        // runs at once and then every 500 ms.
        if ((camera != null) && (isPreview == false)) {
            camera.startPreview();
            timer = new Timer();
            if (focusTask == null) {
                focusTask = new AutoFocusTask();
                timer.schedule(focusTask, 0, 500);
            }
            isPreview = true;
        }
    }

    public int getDegree() {
        return degree;
    }

    /**
     * Returns the height as displayed: for 90 or 270 the sides swap, so a 1280x720 preview gives
     * 1280 here and 720 from getPreviewWidth.
     */
    public int getPreviewHeight() {
        if ((degree == 90) || (degree == 270))
            return preview_width;
        else
            return preview_height;
    }

    public int getPreviewWidth() {
        if ((degree == 90) || (degree == 270))
            return preview_height;
        else
            return preview_width;
    }

    public Rect getRange() {
        return range;
    }

    public int getTurboMode() {
        return turboMode;
    }

    /**
     * Called by DecodeHandler with each result bundle. Updating lastFocusTime holds off autofocus
     * for at least 2000 ms. The listener then gets the result and the next frame is requested, so
     * mHandler must be non-null here.
     */
    public void handleDecode(Bundle result) {
        Log.i("FunDecodeSurfaceView", "  result:    " + result);
        lastFocusTime = System.currentTimeMillis();
        listener.GetResult(result);
        mHandler.requestPreviewFrame();
    }

    /**
     * camera must be non-null; DecodeHandler checks this before installing its callback.
     */
    public void setCameraPreviewCallback(Camera.PreviewCallback callback) {
        camera.setPreviewCallback(callback);
    }

    public void setListener(FunDecodeHandler listener) {
        this.listener = listener;
    }

    /**
     * An all-zero rectangle is kept as is. For 90 or 270, the rectangle is rotated into camera
     * coordinates: with preview_height 480, r = (10, 20, 110, 220) becomes left 20, top 370, right
     * 220, bottom 470. range must already exist, so setUp has to run first.
     */
    public void setRange(Rect r) {
        Log.d("FunDecodeSurfaceView", "setRange-1");
        if ((r.left == 0) && (r.top == 0) && (r.right == 0)
                && (r.bottom == 0)) {
            range.left = 0;
            range.top = 0;
            range.right = 0;
            range.bottom = 0;
        } else {
            if ((degree == 90) || (degree == 270)) {
                range.left = r.top;
                range.top = preview_height - r.right;
                range.right = r.bottom;
                range.bottom = preview_height - r.left;
            } else {
                range.left = r.left;
                range.top = r.top;
                range.right = r.right;
                range.bottom = r.bottom;
            }
        }
    }

    public void setSurfaceListener(SurfaceListener s) {
        surfaceListener = s;
    }

    private SurfaceListener surfaceListener;

    public void setTurboMode(int turbo) {
        turboMode = turbo;
    }

    public void setUp() {
        setupDefaults();
    }

    /**
     * Returns 1 when the flash mode is applied and 0 otherwise. It reports ErrorOccured(13, 3) for
     * missing parameters, (11, 3) for no camera and (16, 3) when the camera throws.
     */
    public int setCameraFlash(String mode) {
        try {
            if (camera != null) {
                if (parameters == null)
                    parameters = camera.getParameters();
                if (parameters != null) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
                else {
                    if (listener != null) {
                        listener.ErrorOccured(13, 3);
                    }
                    return 0;
                }
            } else {
                if (listener != null) {
                    listener.ErrorOccured(11, 3);
                }
                return 0;
            }
            return 1;
        } catch (Exception e) {
            Log.e("FunDecodeSurfaceView", "failed to setCameraFlash");
            e.printStackTrace();
            if (listener != null) {
                listener.ErrorOccured(16, 3);
            }
            return 0;
        }

    }

    /**
     * Focus results are ignored; the timer decides when to focus again.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
        }

    };

    /**
     * Starts an autofocus only when the current focus mode is auto or macro, the modes startScan
     * may set; any other mode returns without focusing. It throws if camera is null, and
     * AutoFocusTask catches that.
     */
    public void setfunCameraFocus(Camera.AutoFocusCallback callback) {
        String current_mode = camera.getParameters().getFocusMode();
        camera.getParameters();
        if (!current_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
            String mode = camera.getParameters().getFocusMode();
            camera.getParameters();
            if (!mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
                return;
            }
        }
        camera.autoFocus(callback);
    }

    /**
     * Runs on the Timer thread every 500 ms and focuses only when more than 2000 ms have passed
     * since lastFocusTime; with lastFocusTime at 0, the first tick focuses at once.
     */
    private class AutoFocusTask extends TimerTask {

        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (((currentTime - lastFocusTime) > (2000))) {
                try {
                    setfunCameraFocus(autoFocusCallback);
                    lastFocusTime = currentTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns 1 once preview has started and 0 when a license, camera or parameter check fails,
     * each reported through ErrorOccured. It returns -1 when the preview display cannot be
     * attached.
     */
    public int startScan() {
        Log.d("FunDecodeSurfaceView", "startScan-1");

        if(licenseValid == 0){
            if (listener != null) {
                listener.ErrorOccured(0, 1);
            }
            return 0;
        }

        // Opens the camera if needed, with one release-and-retry; a second failure reports
        // ErrorOccured(14, 1) and returns 0.
        try {
            if (camera == null) {
                Log.e("FunDecodeSurfaceView", "camera null, open again");
                camera = android.hardware.Camera.open();
            }
        } catch (Exception e) {
            Log.e("FunDecodeSurfaceView", "failed to open Camera , try release and open");
            e.printStackTrace();
            stopPreview();
            releaseCamera();
            try {
                camera = android.hardware.Camera.open();
            } catch (Exception e1) {
                Log.e("FunDecodeSurfaceView", "failed to open Camera , try release and open");
                e1.printStackTrace();
                if (listener != null) {
                    listener.ErrorOccured(14, 1);
                }
                return 0;
            }
        }

        try {
            if (camera == null) {
                if (listener != null) {
                    listener.ErrorOccured(11, 1);
                }
                return 0;
            }
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.ErrorOccured(15, 1);
            }
            return 0;
        }

        if (parameters == null) {
            if (listener != null) {
                listener.ErrorOccured(13, 1);
            }
            return 0;
        }

        // Set Camera Option
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        // Macro focus is preferred over auto. Without either, a toast is shown and the focus mode
        // stays as it was, so setfunCameraFocus skips focusing.
        List<String> focusModes = parameters
                .getSupportedFocusModes();
        String log = "focus mode: ";
        if (focusModes
                .contains(Camera.Parameters.FOCUS_MODE_MACRO)) {

            parameters
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            log += "FOCUS_MODE_MACRO";
        } else if (focusModes
                .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

            parameters
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            log += "FOCUS_MODE_AUTO";
        } else {
            Toast.makeText(context,
                    "Camera macro/auto focus failed",
                    Toast.LENGTH_LONG).show();
            log += "no macro/auto mode";
        }
        Log.d("FunDecodeSurfaceView", log);
        // Uses the size chosen in surfaceCreated, so that callback needs to have run before
        // scanning.
        parameters.setPreviewSize(preview_width, preview_height);
        if (camera != null) {
            camera.setParameters(parameters);
            camera.setDisplayOrientation(degree);
        }

        // Start Algorithm
        if (mHandler == null) {
            // The handler is created once and reused after stopScan; its constructor starts
            // preview and requests a frame. Message 6 is queued, not handled at once. It forces
            // SUCCESS, so a handler whose last request was cut off by stopPreview asks for a new
            // frame.
            mHandler = new DecodeHandler(surfaceView, null, true);
        }
        Message.obtain(mHandler, 6).sendToTarget();
        range.left = 0;
        range.top = 0;
        range.right = 0;
        range.bottom = 0;
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            Log.e("FunDecodeSurfaceView", "failed to setPreviewDisplay");
            e.printStackTrace();
            if (listener != null) {
                listener.ErrorOccured(12, 1);
            }
            return -1;
        }
        // Re-read after setParameters so the fields match the size the parameters now report.
        preview_width = parameters.getPreviewSize().width;
        preview_height = parameters.getPreviewSize().height;

        beginPreview();
        return 1;
    }

    /**
     * Stops preview only; camera and DecodeHandler are kept, so the next startScan reuses them.
     */
    public int stopScan() {
        Log.d("FunDecodeSurfaceView", "stopScan-1");
        stopPreview();
        return 1;
    }

}
