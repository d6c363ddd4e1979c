/*
 * Removes the WindowToast's view from the window manager; WindowToast posts it 5000 ms after
 * adding the view.
 */
package cn.m4399.offerwall.view.widget;

class WindowToastRemover implements Runnable {
    final WindowToast toast;

    WindowToastRemover(WindowToast toast) {
        this.toast = toast;
    }

    public void run() {
        toast.windowManager.removeView(toast.view);
    }
}
