package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The state icon of a task: its background shows the state; while downloading, a bar fills it
 * from the left by the progress.
 */
public class DownloadBtn extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawProgress;
    private int progress;

    public DownloadBtn(Context context) {
        this(context, null);
    }

    public DownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6600A0E9);
    }

    public void setDrawProgress(boolean drawProgress) {
        this.drawProgress = drawProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawProgress) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
