/*
 * Draws the scanner overlay whenever the view is invalidated, drawViewfinder being one way, and
 * only after a camera manager has been set.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.m4399.gamecenter.pluginone.controllers.qrcode.camera.CameraManager;

/**
 * Darkens the camera preview around the framing square, five eighths of the view's narrow side in
 * its middle, and draws the square's frame.
 */
public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF70C700;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager mCameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // For a 1080 by 1920 view the side is 675, and integer division places the frame at left
        // 202, top 622, right 877 and bottom 1297.
        int side = Math.min(width, height) * 5 / 8;
        Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // The four mask rectangles do not overlap, so the shade is even: a full-width band above,
        // strips to the left and right, and a full-width band below.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 4-pixel stroke is centered on the frame's edges, so half of it lies over the mask.
        mPaint.setStrokeWidth(4);
        mPaint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, mPaint);
    }
}
