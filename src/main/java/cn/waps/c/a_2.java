/*
 * Receives a broadcast whose action matches a configured string and, after a short random delay,
 * hands the intent's data string to the Runnable b on the receiver's own Handler. The static
 * helper deletes a named file from a folder under external storage (only when it is mounted) and
 * from the app's private files directory.
 */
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
  /**
   * Created on the thread that builds the receiver, so the delayed task runs on that thread's
   * looper.
   */
  private final Handler a = new Handler();
  
  public static void a(Context context, String fileName)
  {
    try
    {
      // The private-file deletion below runs whether or not external storage is mounted.
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
      {
        File file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append(ao.a("")).toString() + "/" + fileName);
        new SDKUtils(context).deleteLocalFiles(file);
      }
      File fileStreamPath = context.getFileStreamPath(fileName);
      if ((fileStreamPath != null) && (fileStreamPath.exists())) {
        fileStreamPath.delete();
      }
      return;
    }
    catch (Exception e)
    {
      // Any failure is only printed, and the method returns normally.
      e.printStackTrace();
    }
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals(ao.a("")))
    {
      // The delay below is Math.round(random * 4) * 1000 ms, so only whole seconds occur: a draw
      // of 0.6 gives 2.4, which rounds to 2, giving 2000 ms.
      String dataString = intent.getDataString();
      // run after a random delay of 0 to 4 seconds
      this.a.postDelayed(new b(this, context, dataString), Math.round(Math.random() * 4.0D) * 1000L);
    }
  }
}
