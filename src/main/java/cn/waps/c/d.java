/*
 * Full-screen floating view kept as one static instance and added straight to the WindowManager as
 * a phone-type window over the whole screen. a(String) records a data string, adds the content
 * built by b(Context), and adds the window. That content is a WebView loading a URL that ends with
 * params from that string, or a text view when cy.c fails. a() removes the window and resets the
 * stored flag to "false" so b's task may show it again. The context, layout params, window manager
 * and JS bridge object are static and shared by every call. The constructor sets them, so
 * a(Context) must run before a(String) or a().
 */
package cn.waps.c;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.SDKUtils;
import cn.waps.aj;
import cn.waps.ao;
import cn.waps.cy;

public class d
  extends LinearLayout
{
  /**
   * Current singleton, cleared by a() so the next a(Context) builds a fresh view.
   */
  private static d e;
  static Context c;
  /**
   * Reused on every addView. Gravity 51 is TOP (48) | LEFT (3), so x = 0 and y = 0 pin the window
   * to the top-left corner.
   */
  protected static WindowManager.LayoutParams a;
  /**
   * Bridge object created lazily in b(Context) and shared by every WebView built afterwards.
   */
  protected static c b = null;
  private static WindowManager d;
  /**
   * Data string from the latest a(String) call, turned into URL params through getParamsUn.
   */
  private static String f = null;
  
  public d(Context context)
  {
    super(context);
    c = context;
    // Uses the application context's window manager, so the window is not tied to one activity.
    d = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    a = new WindowManager.LayoutParams();
    a.type = WindowManager.LayoutParams.TYPE_PHONE;
    a.format = PixelFormat.RGBA_8888;
    a.gravity = 51;
    a.width = WindowManager.LayoutParams.MATCH_PARENT;
    a.height = WindowManager.LayoutParams.MATCH_PARENT;
    a.x = 0;
    a.y = 0;
  }
  
  public static void a()
  {
    try
    {
      // Skipped when nothing was shown; the flag below is still reset.
      if ((d != null) && (e != null))
      {
        d.removeView(e);
        e = null;
      }
      new SDKUtils(c).saveDataToLocal("false", ao.a(""), ao.a(""), true);
      return;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // The flag is reset on the failure path too, so a failed removal does not leave it stuck at
      // "true".
      new SDKUtils(c).saveDataToLocal("false", ao.a(""), ao.a(""), true);
    }
  }
  
  /**
   * Lazy singleton: while an instance exists, the context passed here is ignored.
   */
  public static d a(Context context)
  {
    if (e == null) {
      e = new d(context);
    }
    return e;
  }
  
  public static LinearLayout b(Context context)
  {
    LinearLayout root = new LinearLayout(context);
    // Starts GONE, and nothing in this method makes it visible.
    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
    progressBar.setEnabled(true);
    progressBar.setVisibility(View.GONE);
    int pageWidth = cy.d(context);
    int pageHeight = cy.e(context);
    LinearLayout page = new LinearLayout(context);
    page.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, pageHeight));
    page.setOrientation(LinearLayout.VERTICAL);
    page.setGravity(Gravity.CENTER);
    WebView webView = new WebView(context);
    if (b == null) {
      b = new c(context);
    }
    // Pages reach object b through a bridge name assembled from entries of aj.a and aj.b.
    String interfaceName = aj.a[10] + aj.a[15] + aj.a[12] + aj.a[15] + aj.a[16] + aj.a[1] + aj.a[25] + aj.a[21] + aj.b[20] + aj.b[9] + aj.b[12] + aj.b[19];
    webView.addJavascriptInterface(b, interfaceName);
    webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    // With no cache, each display fetches the page afresh.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.supportMultipleWindows();
    settings.setAllowFileAccess(true);
    settings.setNeedInitialFocus(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setLoadsImagesAutomatically(true);
    webView.setDownloadListener(new f());
    webView.setWebViewClient(new e());
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // Web content loads only when cy.c holds; otherwise an empty 280x280 text view fills the page.
    if (cy.c(context))
    {
      // URL = ao.d() + ao.x() + the params built from f.
      webView.loadUrl(new StringBuilder(String.valueOf(ao.d())).append(ao.x()).append(AppConnect.getInstance(context).getParamsUn(context, f)).toString());
      page.addView(webView);
    }
    else
    {
      TextView textView = new TextView(context);
      textView.setText("");
      textView.setTextSize(18.0F);
      textView.setGravity(Gravity.CENTER);
      textView.setLayoutParams(new LinearLayout.LayoutParams(280, 280));
      page.addView(textView);
    }
    RelativeLayout frame = new RelativeLayout(context);
    frame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    frame.setPadding(0, 0, 0, 8);
    frame.addView(page);
    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(60, 60);
    progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    frame.addView(progressBar, progressParams);
    root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    root.addView(frame);
    return root;
  }
  
  public void a(String dataString)
  {
    f = dataString;
    // A window that is still attached is detached first, so the addView below does not meet a view
    // that already has a parent.
    if ((e != null) && (d != null) && (e.getParent() != null)) {
      d.removeView(e);
    }
    e.addView(b(c));
    // Focus lets key events reach dispatchKeyEvent.
    e.requestFocus();
    d.addView(e, a);
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Menu is consumed without action, back closes the overlay, and other keys dispatch normally.
    // Back's down and up both call a(); the second finds e null and only resets the flag again.
    boolean handled = true;
    switch (event.getKeyCode())
    {
    case KeyEvent.KEYCODE_MENU: 
      break;
    case KeyEvent.KEYCODE_BACK: 
      a();
      break;
    default: 
      handled = super.dispatchKeyEvent(event);
    }
    return handled;
  }
}
