package cn.waps.c;

import android.content.Context;

import cn.waps.SDKUtils;
import cn.waps.ao;
import cn.waps.cy;

class b
  implements Runnable
{
  final a_2 c;
  final Context a;
  final String b;
  
  b(a_2 receiver, Context paramContext, String paramString)
  {
    this.c = receiver;
    this.a = paramContext;
    this.b = paramString;
  }
  
  @Override
  public void run()
  {
    if (cy.c(this.a)) {
      try
      {
        SDKUtils localSDKUtils = new SDKUtils(this.a);
        String str = localSDKUtils.loadStringFromLocal(ao.a(""), ao.a(""));
        if (str.contains("\n")) {
          str = str.replaceAll("\n", "");
        }
        if (("".equals(str)) || ("false".equals(str)))
        {
          localSDKUtils.saveDataToLocal("true", ao.a(""), ao.a(""), true);
          d.a(this.a).a(this.b);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
