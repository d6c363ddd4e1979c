/*
 * Hosts the QR-code payment flow's pages as fragments in one container, starting with a
 * confirmation page. Pages call back through QrcrUITransformer to switch pages, show dialogs, go
 * back or close. They call back through QrcrFinishedListener to report the flow's result, which
 * becomes the activity result. Each page's cancelable flag, kept in mBackable, decides whether the
 * back key does anything, and it is refreshed whenever the shown page changes.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.AbsDialogFragment;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments.QrcrConfirmFragment;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrFinishedListener;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrUITransformer;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

public class QrcrHostActivity extends BaseActivity implements QrcrUITransformer, QrcrFinishedListener {

    /**
     * Bit flags combined with OR to form switchFragment's mode. For example, MODE_CLEAR_STACK |
     * MODE_PUSH_STACK is 3: it clears the back stack, then pushes the new page without animation.
     */
    public static final int MODE_CLEAR_STACK = 0x1;
    public static final int MODE_PUSH_STACK = 0x2;
    public static final int MODE_PLAY_ANIMATION = 0x4;
    protected static final String TAG = "QRCRechargeActivity";
    /**
     * Mirrors cancelable() of the page last switched to or popped back to; dialogs shown by
     * showDialog do not change it.
     */
    private boolean mBackable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_qrcr_host_page;
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AbsDialogFragment frag = new QrcrConfirmFragment();
        // 0 means the first fragment is shown with no back stack entry, no clearing and no
        // animation.
        switchFragment(frag, 0);
    }

    @Override
    public void onBackPressed() {
        // When the current page is not cancelable, the key is swallowed entirely. If the flow is
        // still running, a Cancel result is recorded first so the caller receives it when the
        // activity closes.
        if (mBackable) {
            if (!QrcrContext.getContext().isQrcrFinished()) {
                onQrcrFinished(QrcrResult.Cancel);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void switchFragment(AbsDialogFragment newFrag, int mode) {
        if (newFrag != null) {
            FragmentManager fm = getSupportFragmentManager();

            // 判断是否需要清空回退栈
            if (toClearStack(mode)) {
                // popBackStack is asynchronous, so the count stays fixed during the loop and one
                // pop is queued per entry.
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    fm.popBackStack();
                }
            }
            FragmentTransaction trans = fm.beginTransaction();
            // 判断是否需要动画
            if (toPlayAnim(mode)) {
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            } else {
                trans.setTransition(FragmentTransaction.TRANSIT_NONE);
            }
            // The controller is set and mBackable taken from the new page before the commit, so
            // the back key follows the new page at once.
            newFrag.setController(this, this);
            mBackable = newFrag.cancelable();
            trans.replace(R.id.qrcr_framelayout, newFrag);
            if (toPushStack(mode)) {
                // The back-stack entry name is the current time in milliseconds.
                trans.addToBackStack(String.valueOf(System.currentTimeMillis()));
            }
            // Lets the switch go through even after the activity state is saved, at the cost that
            // the change can be lost if the activity is restored.
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void showDialog(AbsDialogFragment frag) {
        frag.setController(this, this);
        // The dialog's tag is the current time, and the host's mBackable is left unchanged.
        frag.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public ActionBar getHostActionBar() {
        return actionBar;
    }

    @Override
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Popping immediately lets the page now in the container be read right after, so
            // mBackable matches it.
            if (getSupportFragmentManager().popBackStackImmediate()) {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.qrcr_framelayout);
                if (current instanceof AbsDialogFragment) {
                    mBackable = ((AbsDialogFragment) current).cancelable();
                }
            }
        } else {
            // With nothing to pop, goBack behaves like the back key, which may record a Cancel
            // result and close the flow.
            onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // Closes without recording a result unless onQrcrFinished ran earlier.
        finish();
    }

    public void onQrcrFinished(QrcrResult result) {
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("qrcr_result", result);
        Intent intent = new Intent();
        intent.putExtra("result", resultBundle);

        // 113: 用户取消
        if (result.getResultCode() == 113) {
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Tests a single flag; for example, mode 5 has MODE_CLEAR_STACK and MODE_PLAY_ANIMATION set
     * but not MODE_PUSH_STACK.
     */
    private boolean toClearStack(int mode) {
        return (mode & MODE_CLEAR_STACK) == MODE_CLEAR_STACK;
    }

    private boolean toPushStack(int mode) {
        return (mode & MODE_PUSH_STACK) == MODE_PUSH_STACK;
    }

    private boolean toPlayAnim(int mode) {
        return (mode & MODE_PLAY_ANIMATION) == MODE_PLAY_ANIMATION;
    }
}
