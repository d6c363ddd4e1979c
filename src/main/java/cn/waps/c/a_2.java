package cn.waps.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import cn.waps.SDKUtils;
import cn.waps.ao;

import java.io.File;

public class a_2
  extends BroadcastReceiver
{
  private final Handler a = new Handler();
  
  public static void a(Context paramContext, String paramString)
  {
    try
    {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
      {
        File localFile = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append(ao.a("")).toString() + "/" + paramString);
        new SDKUtils(paramContext).deleteLocalFiles(localFile);
      }
      File fileStreamPath = paramContext.getFileStreamPath(paramString);
      if ((fileStreamPath != null) && (fileStreamPath.exists())) {
        fileStreamPath.delete();
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals(ao.a("")))
    {
      String str = paramIntent.getDataString();
      // run after a random delay of 0 to 4 seconds
      this.a.postDelayed(new b(this, paramContext, str), Math.round(Math.random() * 4.0D) * 1000L);
    }
  }
}
