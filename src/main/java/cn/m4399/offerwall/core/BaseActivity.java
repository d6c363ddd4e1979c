/*
 * Base activity that rebuilds the offer wall configuration from stored preferences when it is
 * being restored. It creates the PermissionChecker that every permission prompt goes through, and
 * starts the monitor service by action inside this app's package. On each start it asks for
 * READ_PHONE_STATE once, guarded by permissionRequested. The result callback clears that flag, so
 * a later start can ask again. Request code 11 marks the phone permission and 22 the storage
 * permission.
 */
package cn.m4399.offerwall.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.m4399.offerwall.api.OfferWallConfig$Builder;
import cn.m4399.offerwall.model.OfferWallManager;
import cn.m4399.offerwall.model.permission.PermissionChecker;
import cn.m4399.offerwall.util.PreferenceUtils;
import cn.m4399.offerwall.util.SystemUtils;

public class BaseActivity extends AppCompatActivity {
  /**
   * Created in onCreate; requestPermission and the result handling dereference it, so they must
   * not run before onCreate.
   */
  private PermissionChecker permissionHandler;
  private boolean permissionRequested;

  /**
   * Acts only on M and later and only for a denied result: when no rationale is due, the phone or
   * storage rationale is shown, otherwise the matching request dialog is shown again.
   */
  private void handlePermissionResult(boolean isPhone, int requestCode, int grantResult,
      final String permission) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (grantResult == PackageManager.PERMISSION_DENIED) {
        //Check whether the permission request should be displayed
        if (!shouldShowRequestPermissionRationale(permission)) {
          if (isPhone) {
            permissionHandler.showPhoneRationale();
          } else {
            permissionHandler.showStorageRationale();
          }
        } else if (isPhone) {
          permissionHandler.showPhoneRequestDialog(requestCode, new String[] {permission});
        } else {
          permissionHandler.showStorageRequestDialog(requestCode, permission);
        }
      }
    }
  }

  private void initConfig() {
    OfferWallConfig$Builder builder = new OfferWallConfig$Builder(this);
    // Each value comes from the OFFER_WALL preferences file, Base64-decoded; an unset key yields
    // an empty string.
    builder.setUid(PreferenceUtils.getString2(this, "UID"))
        .setPlatformId(PreferenceUtils.getString2(this, "PLATFORM_ID"))
        .setSecretCode(PreferenceUtils.getString2(this, "SECRETE_CODE"))
        .setHeaderKey(PreferenceUtils.getString2(this, "HEADER_KEY"))
        .setHeaderValue(PreferenceUtils.getString2(this, "HEADER_VALUE"))
        .setExtra(PreferenceUtils.getString2(this, "EXTRA"));

    OfferWallManager.getInstance().init2(builder.build());
  }

  public PermissionChecker getPermissionHandler() {
    return permissionHandler;
  }

  /**
   * Returns true when nothing more is needed (device or target below M, or permission already
   * held) and false once a prompt was started; e.g. a missing READ_PHONE_STATE with no rationale
   * due goes straight to requestPermissions and returns false.
   */
  public boolean requestPermission(boolean isPhone, int requestCode, final String permission) {
    boolean checkFurther = true;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && SystemUtils.getTargetSdkVersion(this) >= Build.VERSION_CODES.M) {
      if (!permissionHandler.hasPermissions(this, new String[] {permission})) {
        checkFurther = false;
        //Check whether the permission request should be displayed
        if (!shouldShowRequestPermissionRationale(permission)) {
          permissionHandler.requestPermissions(requestCode, permission);
        } else if (isPhone) {
          permissionHandler.showPhoneRequestDialog(requestCode, new String[] {permission});
        } else {
          permissionHandler.showStorageRequestDialog(requestCode, permission);
        }
      }
    }

    return checkFurther;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      // Restore the config from the saved preferences.
      initConfig();
    }

    permissionHandler = new PermissionChecker(this);

    Intent monitorIntent = new Intent();
    monitorIntent.setAction("cn.m4399.offerwall.monitor_action");
    monitorIntent.setPackage(getPackageName());

    getApplicationContext().startService(monitorIntent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      permissionRequested = false;

      // A cancelled request can deliver empty arrays; the flag is still cleared above.
      if (grantResults.length == 0 || permissions.length == 0) {
        return;
      }

      // Only the first permission and result are examined, so each request code carries a single
      // permission.
      if (requestCode == 11) {
        handlePermissionResult(true, 11,
            grantResults[0], permissions[0]);
      } else if (requestCode == 22) {
        handlePermissionResult(false, 22,
            grantResults[0], permissions[0]);
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    //Request permission.
    if (SystemUtils.isRuntimePermissionRequired(this)) {
      if (!permissionRequested) {
        requestPermission(true, 11,
            Manifest.permission.READ_PHONE_STATE);
        permissionRequested = true;
      }
    }
  }
}
