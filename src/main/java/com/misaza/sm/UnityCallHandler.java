/*
 * Bridges calls from Unity to Android: each method works on UnityPlayer.currentActivity, and most
 * post their work to its UI thread. It starts GalleryActivity for the photo and gallery flows,
 * saves images to the media store, opens urls and copies text. It also installs or uninstalls
 * packages and checks or requests the microphone permission. Only IsSupportMicrophone returns a
 * value, and the only message back to Unity is "false" from CanOpenUrl when opening a url throws.
 */
package com.misaza.sm;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;

public class UnityCallHandler {
    
	/**
	 * Request code shared by every permission request in this class.
	 */
	private static final int RESULT_CODE_PERMISSION = 1;
	
	public void OpenPhotos(final float IAR) {
        final Activity activity = UnityPlayer.currentActivity;
        // Runs on the calling thread before the UI post. When permissions are missing, the request
        // dialog is shown and the call returns without opening anything, so Unity has to call
        // again after the user grants.
        boolean bIsPermission = getOpenPhotosPermission(activity);
        if (!bIsPermission) {
            return ;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent activityIntent = new Intent();
                // The activity launches only when PackageManager resolves nothing for the bare
                // class name "GalleryActivity". The launch itself uses the class reference with
                // the "type" and "IAR" extras that GalleryActivity reads in onCreate.
                activityIntent.setClassName(activity.getPackageName(), "GalleryActivity");
                PackageManager pkm = activity.getPackageManager();
                if (pkm.resolveActivity(activityIntent, 0) == null) {
                    Intent intent = new Intent(activity, GalleryActivity.class);
                    intent.putExtra("type", "OpenPhotos");
                    intent.putExtra("IAR", IAR);
                    activity.startActivity(intent);
                }
                
            }
        });
    }
    
    /**
     * Same launch as OpenPhotos with "OpenGallery" as the type, but with no permission check on
     * this side.
     */
    public void OpenGallery(final float IAR) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent activityIntent = new Intent();
                activityIntent.setClassName(activity.getPackageName(), "GalleryActivity");
                PackageManager pkm = activity.getPackageManager();
                if (pkm.resolveActivity(activityIntent, 0) == null) {
                    Intent intent = new Intent(activity, GalleryActivity.class);
                    intent.putExtra("type", "OpenGallery");
                    intent.putExtra("IAR", IAR);
                    activity.startActivity(intent);
                }
                
            }
        });
    }
    
    private boolean getOpenPhotosPermission(Activity activity) {
        // Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison;
        // API 22 and below returns true without asking.
        if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.LOLLIPOP_MR1){
            String[] PERMISSIONS_PATH = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            };
            // 验证是否有存储读取的权限，有授权则返回true，否则将请求权限
            boolean granted = checkPermissionAllGranted(activity, PERMISSIONS_PATH);
            if (!granted) {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_PATH,
                        RESULT_CODE_PERMISSION
                );
            }
            return granted;
        }
        return true;
    }
    
    /**
     * Requests WRITE_EXTERNAL_STORAGE only when it is missing and reports nothing, so the caller
     * carries on without waiting for the answer.
     */
    private void getPermission(Activity activity) {
        if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.LOLLIPOP_MR1){
            String[] PERMISSIONS_PATH = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            boolean granted = checkPermissionAllGranted(activity, PERMISSIONS_PATH);
            if (!granted) {
                // 请求状态码
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_PATH,
                        RESULT_CODE_PERMISSION
                );
            }
        }
    }
    
    /**
     * Stops at the first permission not granted; an empty array counts as all granted.
     */
    private boolean checkPermissionAllGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // 判断是否授权，如没有则返回false
                return false;
            }
        }
        return true;
    }
    
    public void SaveImageToGallery(final String path) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The permission request doesn't block, so the save below runs right away even if
                // the user has not yet answered.
                getPermission(activity);
                //保存图片到相册
                try{
                    File localFile = new File(path);
                    try{
                        // insertImage copies the file into the media store under its own name. A
                        // missing file is only printed, and the scan broadcast below still goes
                        // out.
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(), localFile.getAbsolutePath(), localFile.getName(), null);
                    } catch (FileNotFoundException localFileNotFoundException){
                        localFileNotFoundException.printStackTrace();
                    }
                    // Asks the media scanner to index the original path as a file uri; any other
                    // exception in this block is printed and swallowed.
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + localFile.getPath())));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
       
    }
    
    public void CanOpenUrl(final String url) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success sends nothing to Unity. Only a throw, such as ActivityNotFoundException
                // when nothing handles the uri, sends "false" to OnCheckCanOpenUrl.
                try {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(it);
                } catch (Exception e) {
                    UnityPlayer.UnitySendMessage("IronU","OnCheckCanOpenUrl", "false");
                }
            }
        });
    }
    
    public void CopyTextToClipboard(final String text) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the current primary clip with plain text labelled "text".
                ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }
    
    public void InstallApk(final String fileName){
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Install the APK file
                Intent intent = new Intent();
                //执行动作
                intent.setAction(Intent.ACTION_VIEW);
                // startActivity only queues the installer, and the process kill below follows
                // immediately, ending the game while the installer runs in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //执行的数据类型
                intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
                activity.startActivity(intent);
                
                //kill现在的进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
    
    public void UninstallApk(final String packageName){
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTION_DELETE on a package: uri opens the system uninstall prompt for that
                // package name.
                Uri packageURI = Uri.parse("package:" + packageName);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                activity.startActivity(uninstallIntent);
            }
        });
    }
    
    /**
     * Returns 1 when RECORD_AUDIO is granted and 0 otherwise; it only checks and never asks.
     */
    public int IsSupportMicrophone() {
        Activity activity = UnityPlayer.currentActivity;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return 1;
        } else {
            return 0;
        }
    }
    
    /**
     * Requests RECORD_AUDIO on the calling thread without checking first. The answer arrives
     * asynchronously, so Unity learns it only by calling IsSupportMicrophone again.
     */
    public void RequestSupportMicrophone() {
        final Activity activity = UnityPlayer.currentActivity;
        String[] PERMISSIONS_PATH = {
                Manifest.permission.RECORD_AUDIO
        };
        ActivityCompat.requestPermissions(activity, PERMISSIONS_PATH, RESULT_CODE_PERMISSION);
    }
}
