/*
 * Animates a text view by appending zero to four dot strings to a prefix, one step per second,
 * driven by a Handler message that reschedules itself. Each constructor starts the loop. Detaching
 * from the window removes the pending message. Reattaching restarts the loop only when no message
 * is queued, so attaching never starts a second loop beside a pending one.
 */
package com.m4399.gamecenter.pluginone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.utils.QrcrString;

/**
 * 短信参与中的动画
 *
 */
public class QrcrSmsIndicator extends TextView {

    private static final int MSG = 1;
    private static final int DOT_INTERVAL = 1000;
    private static final int DOT_MAX_NUM = 5;
    private int mCurrentNum = 0;

    public QrcrSmsIndicator(Context context) {
        super(context);
        startDot();
    }

    public QrcrSmsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        startDot();
    }

    public QrcrSmsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startDot();
    }

    /**
     * As a field initializer it is created before any constructor body calls startDot, and it is
     * bound to the Looper of the constructing thread.
     */
    private Handler mHandler = new Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG){
                synchronized(QrcrSmsIndicator.this){
                    mCurrentNum++;
                    // The count cycles 1, 2, 3, 4, 0: from 4, 5 % 5 gives 0 and the text is the
                    // prefix alone.
                    mCurrentNum = mCurrentNum % DOT_MAX_NUM;
                    updateDotText();
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), DOT_INTERVAL);
                }
            }
            return false;
        }
    });

    private synchronized void startDot(){
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mHandler.hasMessages(MSG)) {
            startDot();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(MSG);
        super.onDetachedFromWindow();
    }

    private void updateDotText(){
        String prefix = QrcrString.getString(R.string.m4399_qrcr_sms_indicator_prefix);
        String dot = QrcrString.getString(R.string.m4399_qrcr_sms_indicator_dot);
        for(int i = 0 ; i < mCurrentNum ; i++ ){
            prefix = prefix + dot;
        }
        setText(prefix);
    }

}
