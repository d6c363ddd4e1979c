/*
 * Wraps the legacy camera for scanning. openDriver opens it and attaches the preview surface,
 * startPreview and stopPreview run the preview, and requestPreviewFrame sends one frame at a time
 * to a handler, with the preview size read at opening. The methods that touch the camera
 * synchronize on this object, and all but openDriver do nothing while it is closed.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the scanner, runs its preview and hands single preview frames to the
 * decoder. The torch and the zoom are set through the camera's parameters where it has them.
 */
public class CameraManager {
    private static final int DEFAULT_PREVIEW_WIDTH = 640;
    private static final int DEFAULT_PREVIEW_HEIGHT = 480;

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private boolean mPreviewing;

    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera camera = mCamera;
        // An already open camera is reused, so a second call only reattaches the surface and
        // rereads the size.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            mCamera = camera;
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        // 640 by 480 is set only when the parameters report no preview size; otherwise the
        // camera's own size is kept.
        if (parameters.getPreviewSize() == null) {
            parameters.setPreviewSize(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT);
            camera.setParameters(parameters);
        }
        mPreviewSize = camera.getParameters().getPreviewSize();
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            // Releasing also clears the previewing flag, so a reopened camera can start its
            // preview again.
            mPreviewing = false;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Drops any pending one-shot frame request before the preview stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /** The next preview frame goes to the handler as the message: obj the NV21 data, arg1 and arg2 its size. */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Without a running preview nothing is requested and no message comes for this call. Each
        // frame needs a new request.
        if (mCamera != null && mPreviewing) {
            final Camera.Size size = mPreviewSize;
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A mode the camera does not list is left unset, so on a camera without a torch setTorch
        // changes nothing.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    public void zoomIn() {
        zoomBy(1);
    }

    public void zoomOut() {
        zoomBy(-1);
    }

    private synchronized void zoomBy(int step) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.isZoomSupported()) {
            // The new zoom is clamped to 0..max: with a max zoom of 10, zoomIn at 10 keeps 10, and
            // zoomOut at 0 keeps 0.
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step)));
            mCamera.setParameters(parameters);
        }
    }
}
