package com.m4399.gamecenter.pluginone.controllers.qrcode.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.m4399.gamecenter.pluginone.R;

import java.util.Map;

/**
 * Decodes the camera's preview frames off the main thread. A frame comes as R.id.decode (obj the
 * NV21 data, arg1 and arg2 its size); the result goes back to the capture handler as
 * R.id.decode_succeeded (obj the Result) or R.id.decode_failed. R.id.quit ends the thread.
 */
class DecodeThread extends HandlerThread {
    private final Handler mResultHandler;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Handler mHandler;

    DecodeThread(Handler resultHandler, Map<DecodeHintType, Object> hints) {
        super("qrcode-decode");
        mResultHandler = resultHandler;
        mReader.setHints(hints);
    }

    synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == R.id.decode) {
                        decode((byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == R.id.quit) {
                        Looper.myLooper().quit();
                    }
                }
            };
        }
        return mHandler;
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            mReader.reset();
        }
        if (result != null) {
            Message.obtain(mResultHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(mResultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
