/*
 * Delayed task that shows the overlay at most once while a stored flag says it is not showing. If
 * cy.c holds for the context and the flag is empty or "false", it sets the flag to "true" and asks
 * the singleton d to display with the saved data string; d.a() writes "false" back when the
 * overlay closes.
 */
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
  
  b(a_2 receiver, Context context, String dataString)
  {
    this.c = receiver;
    this.a = context;
    this.b = dataString;
  }
  
  @Override
  public void run()
  {
    if (cy.c(this.a)) {
      try
      {
        SDKUtils sdkUtils = new SDKUtils(this.a);
        String flag = sdkUtils.loadStringFromLocal(ao.a(""), ao.a(""));
        // Stripping newlines lets a stored value such as "false\n" still match below.
        if (flag.contains("\n")) {
          flag = flag.replaceAll("\n", "");
        }
        if (("".equals(flag)) || ("false".equals(flag)))
        {
          // The flag is written before showing, so a second broadcast that arrives while the view
          // is up finds "true" and does nothing.
          sdkUtils.saveDataToLocal("true", ao.a(""), ao.a(""), true);
          d.a(this.a).a(this.b);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
