package com.renritor.decoder.cgu;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * Looper thread that decodes preview frames off the main thread. Its mHandler takes message 1
 * (arg1 width, arg2 height, obj NV21 data) and message 0 (quit). After each frame it answers the
 * surface view's DecodeHandler with message 1, whose Bundle holds the text as UTF-8 bytes under
 * "ResBytes", or with message 0 to ask for the next frame.
 */
public final class DecodeThread extends Thread {

    /**
     * Set on this thread in run; start returns only once it is set, so DecodeHandler can use it
     * right after start.
     */
    public volatile Handler mHandler;

    private final FunDecodeSurfaceView surfaceView;
    // The only caller passes null: every format MultiFormatReader knows is tried.
    private final String type;
    // Used when a frame message carries no size.
    private final int width;
    private final int height;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final CountDownLatch handlerReady = new CountDownLatch(1);

    DecodeThread(FunDecodeSurfaceView surfaceView, String type, int width,
                 int height) {
        super("DecodeThread");
        this.surfaceView = surfaceView;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * Not synchronized: the Thread monitor stays free, so a run that fails early can still end.
     */
    @Override
    public void start() {
        super.start();
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * countDown sits in finally so start never waits forever, even if the Looper or Handler
     * cannot be made.
     */
    @Override
    public void run() {
        try {
            Looper.prepare();
            mHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case 1:
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                            break;
                        case 0:
                            // quit; frames still queued are dropped with the looper
                            Looper.myLooper().quit();
                            break;
                    }
                }
            };
        } finally {
            handlerReady.countDown();
        }
        Looper.loop();
    }

    private void decode(byte[] data, int frameWidth, int frameHeight) {
        if (frameWidth <= 0 || frameHeight <= 0) {
            frameWidth = width;
            frameHeight = height;
        }
        byte[] resBytes = decodeFrame(data, frameWidth, frameHeight, surfaceView.getRange());
        Handler target = surfaceView.mHandler;
        if (target == null) {
            return;
        }
        if (resBytes != null) {
            Message message = Message.obtain(target, 1);
            Bundle bundle = new Bundle();
            bundle.putByteArray("ResBytes", resBytes);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // wait to decode again
            Message.obtain(target, 0).sendToTarget();
        }
    }

    /**
     * Decodes one NV21 frame (the Y plane is read; the UV plane after it is ignored) and returns
     * the text as UTF-8 bytes, or null when nothing is found. A non-empty range, in camera-frame
     * coordinates, limits the search to that part of the frame after clipping to it; a null or
     * all-zero range, or one that clips to nothing, means the whole frame.
     */
    byte[] decodeFrame(byte[] data, int frameWidth, int frameHeight, Rect range) {
        if (data == null || frameWidth <= 0 || frameHeight <= 0
                || data.length < frameWidth * frameHeight) {
            return null;
        }
        int left = 0;
        int top = 0;
        int cropWidth = frameWidth;
        int cropHeight = frameHeight;
        if (range != null) {
            int l = Math.max(range.left, 0);
            int t = Math.max(range.top, 0);
            int r = Math.min(range.right, frameWidth);
            int b = Math.min(range.bottom, frameHeight);
            if (r > l && b > t) {
                left = l;
                top = t;
                cropWidth = r - l;
                cropHeight = b - t;
            }
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, frameWidth,
                    frameHeight, left, top, cropWidth, cropHeight, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result result = multiFormatReader.decodeWithState(bitmap);
            return result.getText().getBytes(StandardCharsets.UTF_8);
        } catch (ReaderException re) {
            return null;
        } catch (RuntimeException e) {
            Log.e("DecodeThread", "failed to decode frame");
            e.printStackTrace();
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }

}
