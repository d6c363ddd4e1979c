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
  private static d e;
  static Context c;
  protected static WindowManager.LayoutParams a;
  protected static c b = null;
  private static WindowManager d;
  private static String f = null;
  
  public d(Context paramContext)
  {
    super(paramContext);
    c = paramContext;
    d = (WindowManager)paramContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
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
      if ((d != null) && (e != null))
      {
        d.removeView(e);
        e = null;
      }
      new SDKUtils(c).saveDataToLocal("false", ao.a(""), ao.a(""), true);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      new SDKUtils(c).saveDataToLocal("false", ao.a(""), ao.a(""), true);
    }
  }
  
  public static d a(Context paramContext)
  {
    if (e == null) {
      e = new d(paramContext);
    }
    return e;
  }
  
  public static LinearLayout b(Context paramContext)
  {
    LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
    ProgressBar localProgressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleLargeInverse);
    localProgressBar.setEnabled(true);
    localProgressBar.setVisibility(View.GONE);
    int i = cy.d(paramContext);
    int j = cy.e(paramContext);
    LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
    localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(i, j));
    localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout2.setGravity(Gravity.CENTER);
    WebView localWebView = new WebView(paramContext);
    if (b == null) {
      b = new c(paramContext);
    }
    String str = aj.a[10] + aj.a[15] + aj.a[12] + aj.a[15] + aj.a[16] + aj.a[1] + aj.a[25] + aj.a[21] + aj.b[20] + aj.b[9] + aj.b[12] + aj.b[19];
    localWebView.addJavascriptInterface(b, str);
    localWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    WebSettings localWebSettings = localWebView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    localWebSettings.supportMultipleWindows();
    localWebSettings.setAllowFileAccess(true);
    localWebSettings.setNeedInitialFocus(true);
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    localWebSettings.setLoadsImagesAutomatically(true);
    localWebView.setDownloadListener(new f());
    localWebView.setWebViewClient(new e());
    localWebView.setHorizontalScrollBarEnabled(false);
    localWebView.setVerticalScrollBarEnabled(true);
    localWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    if (cy.c(paramContext))
    {
      localWebView.loadUrl(new StringBuilder(String.valueOf(ao.d())).append(ao.x()).append(AppConnect.getInstance(paramContext).getParamsUn(paramContext, f)).toString());
      localLinearLayout2.addView(localWebView);
    }
    else
    {
      TextView localTextView = new TextView(paramContext);
      localTextView.setText("");
      localTextView.setTextSize(18.0F);
      localTextView.setGravity(Gravity.CENTER);
      localTextView.setLayoutParams(new LinearLayout.LayoutParams(280, 280));
      localLinearLayout2.addView(localTextView);
    }
    RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
    localRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    localRelativeLayout.setPadding(0, 0, 0, 8);
    localRelativeLayout.addView(localLinearLayout2);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(60, 60);
    localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    localRelativeLayout.addView(localProgressBar, localLayoutParams);
    localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    localLinearLayout1.addView(localRelativeLayout);
    return localLinearLayout1;
  }
  
  public void a(String paramString)
  {
    f = paramString;
    if ((e != null) && (d != null) && (e.getParent() != null)) {
      d.removeView(e);
    }
    e.addView(b(c));
    e.requestFocus();
    d.addView(e, a);
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    switch (paramKeyEvent.getKeyCode())
    {
    case KeyEvent.KEYCODE_MENU: 
      break;
    case KeyEvent.KEYCODE_BACK: 
      a();
      break;
    default: 
      bool = super.dispatchKeyEvent(paramKeyEvent);
    }
    return bool;
  }
}
