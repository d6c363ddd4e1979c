package cn.m4399.offerwall.model.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.util.Arrays;

import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PermissionUtils;
import cn.m4399.offerwall.util.SystemUtils;

/**
 * A class for checking permission.
 */
public class PermissionChecker {
    /**
     * Package-private so the dialog listeners can finish it or start activities from it.
     */
    Activity activity;

    /**
     * Each dialog is built once and then reused. Later calls only re-show it if it is hidden, so
     * repeated checks never stack duplicate dialogs.
     */
    private AlertDialog usageAccessDialog;
    private AlertDialog phoneRationaleDialog;
    private AlertDialog phonePermissionDialog;
    private AlertDialog storageRationaleDialog;
    private AlertDialog storagePermissionDialog;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Determine if the given permission is denied and should be requested.
     *
     * @param permission The single permission to check.
     * @return True if the permission is denied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Determine if the given permissions are denied and should be requested.
     *
     * @param permissions The permissions to check.
     * @return True if any of the permissions are denied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean anyPermissionDenied(String... permissions) {
        // Stops at the first denied permission. An empty list means nothing is denied, so the
        // result is false.
        for (String permission : permissions) {
            if (isPermissionDenied(permission))
                return true;
        }

        return false;
    }

    /**
     * Shows a dialog explaining why the usage access permission is needed and
     * prompts the user to enable it in the usage access settings. Only shown if no dialog is already
     * being shown.
     */
    private void showUsageAccessDialog() {
        // Usage access settings exist from Lollipop on. On older versions nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (usageAccessDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("温馨提示:");
                dialogBuilder.setMessage("Acme积分墙需要您授予查看权限,\n保证任务奖励正常发放.");
                // cancel button
                dialogBuilder.setNegativeButton("取消",
                        new SettingsCancelListener(this));
                // open usage access settings button
                dialogBuilder.setPositiveButton("开启",
                        new UsageAccessListener(this));
                // create the dialog
                usageAccessDialog = dialogBuilder.create();
                usageAccessDialog.show();
            } else if (!usageAccessDialog.isShowing()) {
                usageAccessDialog.show();
            }
        }
    }

    /**
     * Open the app settings menu so the user can enable the denied permission.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI opens this app's own details page in settings, not the general app
        // list.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Displays the dialog explaining why the user needs to grant the phone permission
     * and give them the option to go to settings or exit the activity.
     */
    public void showPhoneRationale() {
        // Runtime permissions start at M. On older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (phoneRationaleDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("温馨提示 :");
                dialogBuilder.setMessage("Acme积分墙需要您授予电话权限来获取任务列表");
                // add exit button
                dialogBuilder.setNegativeButton("退出",
                        new ExitPermissionListener(this));
                // add open settings button
                dialogBuilder.setPositiveButton("立即授权",
                        new AppSettingsListener(this));
                // create the dialog
                phoneRationaleDialog = dialogBuilder.create();
                // The dialog can't be dismissed by back or an outside touch, so the user must
                // choose exit or grant.
                phoneRationaleDialog.setCanceledOnTouchOutside(false);
                phoneRationaleDialog.setCancelable(false);
                phoneRationaleDialog.show();
            } else if (!phoneRationaleDialog.isShowing()) {
                phoneRationaleDialog.show();
            }
        }
    }

    /**
     * Displays the dialog asking the user to grants the phone permission and
     * give them the option to do the permission again or exit the activity.
     *
     * @param requestCode request code for requesting permission.
     * @param permissions               permission.
     */
    public void showPhoneRequestDialog(final int requestCode, final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code and permissions are fixed when the dialog is first built. Later calls
            // with other arguments only re-show the same dialog.
            if (phonePermissionDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("温馨提示 :");
                dialogBuilder.setMessage("Acme积分墙需要您授予电话权限来获取任务列表");
                // add exit button.
                dialogBuilder.setNegativeButton("退出",
                        new PhoneExitListener(this));
                // add request button.
                dialogBuilder.setPositiveButton("立即授权",
                        new PhoneRequestListener(this, requestCode, permissions));
                // create the permission request dialog
                phonePermissionDialog = dialogBuilder.create();
                // Blocks back and outside touch so the user must either request again or leave the
                // activity.
                phonePermissionDialog.setCanceledOnTouchOutside(false);
                phonePermissionDialog.setCancelable(false);
                phonePermissionDialog.show();
            } else if (!phonePermissionDialog.isShowing()) {
                phonePermissionDialog.show();
            }
        }
    }

    /**
     * Determine if the calling context has all of the specified permissions.
     *
     * @param context     The context to check.
     * @param permissions The list of permissions to check.
     * @return True if runtime permissions are not required or all permissions are already granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        Logger.errorFormat("PermissionsChecker  hasPermissions");
        // Short-circuits: if runtime permissions are not required, nothing is checked and the
        // result is true. An empty permission list also yields true.
        return !SystemUtils.isRuntimePermissionRequired(context) || !anyPermissionDenied(permissions);
    }

    /**
     * Displays the dialog explaining why the user needs to grant the storage permission
     * and give them the option to go to settings or cancel.
     */
    public void showStorageRationale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (storageRationaleDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("温馨提示 :");
                dialogBuilder.setMessage("Acme积分墙需要您授予存储权限来完成下载任务");
                // add cancel button
                dialogBuilder.setNegativeButton("取消",
                        new StorageCancelListener(this));
                // add open settings button
                dialogBuilder.setPositiveButton("立即授权",
                        new StorageSettingsListener(this));
                // create the dialog
                storageRationaleDialog = dialogBuilder.create();
                // Also blocks back and outside touch. The negative button only dismisses, so the
                // activity stays open.
                storageRationaleDialog.setCanceledOnTouchOutside(false);
                storageRationaleDialog.setCancelable(false);
                storageRationaleDialog.show();
            } else if (!storageRationaleDialog.isShowing()) {
                storageRationaleDialog.show();
            }
        }
    }

    /**
     * Displays the dialog asking the user to grants the storage permission and
     * give them the option to do the permission again or cancel.
     *
     * @param requestCode    request code for requesting permission.
     * @param permissions                   permission.
     */
    public void showStorageRequestDialog(final int requestCode, final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Like the phone dialog, the first request code and permissions stay bound to the
            // button.
            if (storagePermissionDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("温馨提示 :");
                dialogBuilder.setMessage("Acme积分墙需要您授予存储权限来完成下载任务");
                // add cancel button
                dialogBuilder.setNegativeButton("取消",
                        new PhoneCancelListener(this));
                // add request button
                dialogBuilder.setPositiveButton("立即授权",
                        new StorageRequestListener(this, requestCode, permissions));
                // create the permission request dialog
                storagePermissionDialog = dialogBuilder.create();
                storagePermissionDialog.setCanceledOnTouchOutside(false);
                storagePermissionDialog.setCancelable(false);
                storagePermissionDialog.show();
            } else if (!storagePermissionDialog.isShowing()) {
                storagePermissionDialog.show();
            }
        }
    }

    /**
     * Check the usage statistics access permission.
     *
     * @return 1 if granted or not needed, 0 if not granted (a dialog is shown),
     * -1 if usage access is not available.
     */
    public int checkUsageStatus() {
        // Default 1 covers pre-Lollipop devices, where usage access does not apply.
        int usageStatus = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (PermissionUtils.isUsageAccessAvailable(activity)) {
                if (!PermissionUtils.hasUsageStatsPermission(activity)) {
                    showUsageAccessDialog();
                    // Returns 0 right away while the dialog is showing. The user's choice is not
                    // awaited.
                    usageStatus = 0;
                }
            } else {
                // -1 means the device lacks usage access, so no dialog is shown.
                usageStatus = -1;
            }
        }
        return usageStatus;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(int requestCode, String... permissions) {
        Log.e("PermissionsChecker", "requestPermissions: " + Arrays.toString(permissions));
        // The result arrives later in the activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
