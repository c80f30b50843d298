/*
 * Runs a one-frame-at-a-time decode loop between the camera preview and a DecodeThread.
 * requestPreviewFrame installs a preview callback only from the SUCCESS state. That callback
 * removes itself and hands one frame to the decode thread's handler. A result comes back as
 * message 1 and goes to the view's handleDecode, which requests the next frame. shutdown marks
 * DONE, stops preview and waits for the decode thread.
 */
package com.renritor.decoder.cgu;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class DecodeHandler extends Handler {

    /**
     * PREVIEW means a frame request is outstanding, SUCCESS means ready for the next request, and
     * DONE is set only by shutdown.
     */
    public enum DecodeState {
        // 解碼中、停止、完成
        PREVIEW, SUCCESS, DONE
    }

    public DecodeState state;
    private final FunDecodeSurfaceView surfaceView;
    private final DecodeThread decodeThread;

    DecodeHandler(FunDecodeSurfaceView funSurfaceView, String type,
                  boolean bSetDecodeNow) {
        this.surfaceView = funSurfaceView;
        decodeThread = new DecodeThread(funSurfaceView, type,
                funSurfaceView.preview_width, funSurfaceView.preview_height);
        targetHandler = decodeThread.mHandler;
        decodeThread.start();
        // Starting in SUCCESS lets the optional requestPreviewFrame below install the callback at
        // once.
        state = DecodeState.SUCCESS;
        funSurfaceView.beginPreview();
        if (bSetDecodeNow) {
            requestPreviewFrame();
        }

    }

    public void shutdown() {

        state = DecodeState.DONE;
        surfaceView.stopPreview();
        Message.obtain(decodeThread.mHandler, 0).sendToTarget();
        try {
            Log.d("quit", "wait for mDecodeThread");
            // join blocks the caller until the decode thread has ended.
            decodeThread.join();
        } catch (InterruptedException e) {

        }

        removeMessages(1); // decode success
        removeMessages(0); // wait to decode again

    }

    public void requestPreviewFrame() {

        System.currentTimeMillis();

        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            if (surfaceView.camera != null && surfaceView.isPreview){
                targetHandler = decodeThread.mHandler;
                decodeWhat = 1;
                surfaceView.setCameraPreviewCallback(previewCallback);
            }
        }
    }

    private Handler targetHandler;
    /**
     * Message code sent with each captured frame; it is set to 1 just before the callback is
     * installed.
     */
    private int decodeWhat;
    long lastDecodeTime = 0;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Re-arms the frame callback whatever the state, but only while the camera exists and
            // preview is running.
            case 0:
                // wait to decode again
                state = DecodeState.PREVIEW;
                if (surfaceView.camera != null && surfaceView.isPreview){
                    targetHandler = decodeThread.mHandler;
                    decodeWhat = 1;
                    surfaceView.setCameraPreviewCallback(previewCallback);

                }
                System.currentTimeMillis();

                break;
            // Forces SUCCESS so the request below goes ahead even if an earlier request is still
            // marked PREVIEW; startScan sends this code.
            case 6:
                state = DecodeState.SUCCESS;
                // falls through
            case 2:
                requestPreviewFrame();
                break;
            case 1:
                // decode success
                state = DecodeState.SUCCESS;
                Bundle bundle = message.getData();
                surfaceView.handleDecode(bundle);
                lastDecodeTime = System.currentTimeMillis();
        }

    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Removing the callback first, and nulling targetHandler after sending, limits each
            // request to at most one frame. arg1 and arg2 carry the preview width and height, and
            // obj carries the raw bytes.
            surfaceView.setCameraPreviewCallback(null);
            if (targetHandler != null) {
                Message message = targetHandler.obtainMessage(decodeWhat,
                        surfaceView.preview_width, surfaceView.preview_height,
                        data);
                message.sendToTarget();
                targetHandler = null;
            }
        }
    };

}
