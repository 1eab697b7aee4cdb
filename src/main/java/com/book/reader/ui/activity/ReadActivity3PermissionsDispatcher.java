/*
 * Guards the reading activity's two auto-brightness actions behind the write-settings permission,
 * which the user grants on a system settings page rather than in a runtime dialog. Each entry
 * point either runs its action at once, hands the activity a request object so it can show a
 * rationale, or opens that settings page with a request code. The activity must forward
 * onActivityResult here so that the matching action resumes, or a denial or never-ask message is
 * shown. The request objects hold the activity weakly.
 */
package com.book.reader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReadActivity3PermissionsDispatcher {
  /**
   * Request codes 0 and 1 tell start from stop when the settings page returns. They must not
   * collide with other request codes the activity routes through onActivityResult.
   */
  private static final int REQUEST_STARTAUTOBRIGHTNESS = 0;

  private static final String[] PERMISSION_STARTAUTOBRIGHTNESS = new String[] {"android.permission.WRITE_SETTINGS"};

  private static final int REQUEST_STOPAUTOBRIGHTNESS = 1;

  private static final String[] PERMISSION_STOPAUTOBRIGHTNESS = new String[] {"android.permission.WRITE_SETTINGS"};

  private ReadActivity3PermissionsDispatcher() {
  }

  /**
   * The permission counts as held if either the library check or Settings.System.canWrite passes.
   * A rationale is shown, or the settings page is opened, only when both checks fail.
   */
  static void startAutoBrightnessWithPermissionCheck(ReadActivity3 target) {
    if (!(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAUTOBRIGHTNESS) || Settings.System.canWrite(target))) {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAUTOBRIGHTNESS)) {
        target.showRationaleForSetting(new ReadActivity3StartAutoBrightnessPermissionRequest(target));
      } else {
        // The package: URI opens the write-settings page for this app alone. The result comes back
        // to the activity under REQUEST_STARTAUTOBRIGHTNESS.
        Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" +target.getPackageName()));
        target.startActivityForResult(myIntent, REQUEST_STARTAUTOBRIGHTNESS);
      }
    } else {
      target.startAutoBrightness();
    }
  }

  /**
   * Same decision path as the start method, but it runs stopAutoBrightness and uses code 1, so a
   * returning result resumes stop rather than start.
   */
  static void stopAutoBrightnessWithPermissionCheck(ReadActivity3 target) {
    if (!(PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUTOBRIGHTNESS) || Settings.System.canWrite(target))) {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUTOBRIGHTNESS)) {
        target.showRationaleForSetting(new ReadActivity3StopAutoBrightnessPermissionRequest(target));
      } else {
        Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + target.getPackageName()));
        target.startActivityForResult(myIntent, REQUEST_STOPAUTOBRIGHTNESS);
      }
    } else {
      target.stopAutoBrightness();
    }
  }

  /**
   * Re-checks the permission after the settings page closes; the result code itself is not used.
   * If the permission is granted, the pending action runs. If it is still missing,
   * showDeniedForSetting runs when a rationale is still allowed, and showNeverAskForSetting runs
   * otherwise. Unknown codes fall to default and are ignored, so the activity can pass every
   * result through.
   */
  static void onActivityResult(ReadActivity3 target, int requestCode) {
    switch (requestCode) {
      case REQUEST_STARTAUTOBRIGHTNESS:
      if (!(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAUTOBRIGHTNESS) || Settings.System.canWrite(target))) {
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAUTOBRIGHTNESS)) {
          target.showDeniedForSetting();
        } else {
          target.showNeverAskForSetting();
        }
      } else {
        target.startAutoBrightness();
      }
      break;
      case REQUEST_STOPAUTOBRIGHTNESS:
      if (!(PermissionUtils.hasSelfPermissions(target, PERMISSION_STOPAUTOBRIGHTNESS) || Settings.System.canWrite(target))) {
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STOPAUTOBRIGHTNESS)) {
          target.showDeniedForSetting();
        } else {
          target.showNeverAskForSetting();
        }
      } else {
        target.stopAutoBrightness();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Given to showRationaleForSetting; the activity later calls proceed to open the settings page
   * or cancel to report a denial.
   */
  private static final class ReadActivity3StartAutoBrightnessPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a rationale that is still pending does not keep a finished activity in
     * memory.
     */
    private final WeakReference<ReadActivity3> weakTarget;

    private ReadActivity3StartAutoBrightnessPermissionRequest(ReadActivity3 target) {
      this.weakTarget = new WeakReference<ReadActivity3>(target);
    }

    @Override
    public void proceed() {
      ReadActivity3 target = weakTarget.get();
      // If the activity has been collected since the rationale appeared, proceed does nothing and
      // no settings page opens.
      if (target == null) return;
      Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" +target.getPackageName()));
      target.startActivityForResult(myIntent, REQUEST_STARTAUTOBRIGHTNESS);
    }

    @Override
    public void cancel() {
      ReadActivity3 target = weakTarget.get();
      // Same guard as in proceed: no denial message is shown to an activity that no longer exists.
      if (target == null) return;
    target.showDeniedForSetting();
    }
  }

  /**
   * Mirrors the start request but reopens settings under REQUEST_STOPAUTOBRIGHTNESS, so a
   * returning result resumes stopAutoBrightness.
   */
  private static final class ReadActivity3StopAutoBrightnessPermissionRequest implements PermissionRequest {
    private final WeakReference<ReadActivity3> weakTarget;

    private ReadActivity3StopAutoBrightnessPermissionRequest(ReadActivity3 target) {
      this.weakTarget = new WeakReference<ReadActivity3>(target);
    }

    @Override
    public void proceed() {
      ReadActivity3 target = weakTarget.get();
      if (target == null) return;
      Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" +target.getPackageName()));
      target.startActivityForResult(myIntent, REQUEST_STOPAUTOBRIGHTNESS);
    }

    @Override
    public void cancel() {
      ReadActivity3 target = weakTarget.get();
      if (target == null) return;
    target.showDeniedForSetting();
    }
  }
}
