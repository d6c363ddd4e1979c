/*
 * Drives the scan loop on the main thread as a small state machine. Construction starts the decode
 * thread and the preview and asks for the first frame. Each decode_failed in PREVIEW asks for the
 * next frame, decode_succeeded moves to SUCCESS and hands the result over, and restart_preview
 * begins a new round; quitSynchronously ends it all.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcode.QrCodeScanActivity;
import com.m4399.gamecenter.pluginone.controllers.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan on the main thread: starts the preview, asks the decode thread for one frame at a
 * time until a code is found, hands the code to the scanner and waits for R.id.restart_preview.
 */
public class CaptureActivityHandler extends Handler {
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QrCodeScanActivity mActivity;
    private final CameraManager mCameraManager;
    private final DecodeThread mDecodeThread;
    private State mState;

    public CaptureActivityHandler(QrCodeScanActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        mActivity = activity;
        mCameraManager = cameraManager;
        // Hints merge in order: the base hints first, then the formats if any are given, then the
        // character set. Each later entry replaces an earlier one with the same key.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mDecodeThread = new DecodeThread(this, hints);
        // The thread is started before its handler is first fetched, because that handler is built
        // on the thread's looper.
        mDecodeThread.start();
        mCameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            mState = State.SUCCESS;
            mActivity.handleDecode((Result) message.obj, null, 1f);
        } else if (message.what == R.id.decode_failed && mState == State.PREVIEW) {
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        // DONE is set first, so a failure handled in the meantime asks for no more frames. The
        // join waits at most 500 ms, and leftover result messages are removed.
        mState = State.DONE;
        mCameraManager.stopPreview();
        Message.obtain(mDecodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            mDecodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // The check makes a restart in PREVIEW a no-op; the first call passes because mState
        // starts as null.
        if (mState != State.PREVIEW) {
            mState = State.PREVIEW;
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
            mActivity.drawViewfinder();
        }
    }
}
