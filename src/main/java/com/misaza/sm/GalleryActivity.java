/*
 * Picks or shoots a photo, sends it to the system crop screen, and reports the cropped file's path
 * to Unity. onCreate reads the "type" and "IAR" extras. It then either checks camera and storage
 * permissions before launching the camera, or opens the image picker. Each result comes back
 * through onActivityResult by request code: a camera shot or a picked image goes to
 * startPhotoZoom, which records the crop output uri in uritempFile. The crop result then sends
 * that path to the Unity object "IronU" and finishes, while cancelling any step reports
 * RESULT_CANCELED to Unity and finishes.
 */
package com.misaza.sm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryActivity extends Activity 
{
    /**
     * File name under which SaveBitmap writes its PNG, inside the Unity activity's external files
     * directory.
     */
    public static final String FILE_NAME = "SeletedImage.png";
    public static final String DATA_URL = "/data/data/";
    /**
     * MIME filter for the picker, accepting any image type.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes route onActivityResult: 2 is the camera shot, 3 the gallery pick and 4 the
     * crop. They stay distinct from REQUEST_EXTERNAL_STORAGE (1), which only tags permission
     * requests.
     */
    private static final int ZOOM_REQUEST_CODE = 3;
    private static final int PHOTO_REQUEST_CODE = 2;
    private static final int RESOULT_REQUEST_CODE = 4;
    
    /**
     * Width-to-height ratio from the "IAR" extra; it is 1.0 when the extra is absent.
     * startPhotoZoom derives the crop aspect and output size from it.
     */
    private float mIAR = 1.0f;
    
    /**
     * File uri of the crop output, set by startPhotoZoom and read when the crop result arrives; it
     * is null until a crop has been started by this instance.
     */
    private Uri uritempFile = null;
    private Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mActivity is an instance field that starts null, so a freshly created instance takes
        // this branch and records itself.
        if (mActivity == null || mActivity.equals(this)) {
            mActivity = this;
            super.onCreate(savedInstanceState);
           
            // The launching intent must carry a "type" extra: without it, type is null and equals
            // throws. Only "OpenPhotos" and "OpenGallery" start a flow; any other value starts
            // nothing.
            String type = getIntent().getStringExtra("type");
            mIAR = getIntent().getFloatExtra("IAR", 1.0f);
            if (type.equals("OpenPhotos")){
                OpenPhotos();
            }
            if (type.equals("OpenGallery")){
                OpenGallery();
            }
        } else {
            finish();
        }
    }

    
    public void OpenPhotos() {
        // When not every permission is held, the request dialog is shown asynchronously and this
        // activity finishes at once, so the flow has to be started again after granting.
        boolean bIsPermission = getOpenPhotosPermission();
        if (bIsPermission) {
             Log.d("Unity", "-------OpenPhotos-----1--");
            ShowOpenPhotos();
        } else {
        	Log.d("Unity", "-------OpenPhotos----No--Permission--");
            finish();
        }
    }
    
    public void OpenGallery() {
        // The gallery path launches the picker without any permission check.
        ShowIntentGallery();
    }
    
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    
    /**
     * @return boolean
     *
     * Checks if external storage is mounted read-only
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
    
    /**
     * Reports whether the permissions for this API level are all held, and fires a request when
     * they are not. At API 33 and above it needs READ_MEDIA_IMAGES; from 23 to 32 it needs read
     * and write external storage. At 22 and below runtime permissions don't exist, so it returns
     * true.
     */
    private boolean getOpenGalleryPermission() {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        boolean granted = true;
        if(sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[] permissions = null;
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                if (sdkInt > Build.VERSION_CODES.TIRAMISU){
                    permissions = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    };
                } else {
                    permissions = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    };
                }
            } else {
                permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            // 验证是否有存储读取的权限，有授权则返回true，否则将请求权限
            boolean granted1 = checkPermissionAllGranted(permissions);
            // requestPermissions only shows the dialog; the answer arrives later through
            // onRequestPermissionsResult, so this call still returns false.
            if (!granted1) {
                ActivityCompat.requestPermissions(
                        this,
                        permissions,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
            granted = granted1;
        }
        return granted;
    }
    
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Above API 22 this always asks for read and write external storage plus CAMERA, whatever the
     * exact level; below that it returns true.
     */
    private boolean getOpenPhotosPermission() {
      int sdkInt = android.os.Build.VERSION.SDK_INT;
      boolean granted = true;
      if(sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1){
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // 验证是否有存储读取的权限，有授权则返回true，否则将请求权限
        boolean granted1 = checkPermissionAllGranted(permissions);
        if (!granted1) {
          ActivityCompat.requestPermissions(
                  this,
                  permissions,
                  REQUEST_EXTERNAL_STORAGE
          );
        }
        granted = granted1;
      }
      return granted;
    }
    
    /**
     * Stops at the first permission not granted; an empty array counts as all granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 判断是否授权，如没有则返回false
                return false;
            }
        }
        return true;
    }
    
    private void ShowOpenPhotos() {
        // The camera writes the full-size shot to temp.jpg on external storage, and
        // onActivityResult reads that same path back. Another app gets the file as a content uri
        // from the app's FileProvider, as Android 7 and newer refuse a file uri.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), "/temp.jpg")));
        // The shot comes back under PHOTO_REQUEST_CODE, and onActivityResult rebuilds the temp.jpg
        // path itself rather than reading the result intent.
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }
    
    private void ShowIntentGallery() {
        // ACTION_PICK over the external images collection; the pick returns under
        // ZOOM_REQUEST_CODE with the chosen uri in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);  
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, ZOOM_REQUEST_CODE);
    }
    
    /**
     * Encodes the bitmap as PNG in memory. PNG is lossless, so the quality value 100 has no
     * effect, and the returned array is the whole encoded file.
     */
    public static byte[] bitmapToBytes(Bitmap bm){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
 
        return byteArray;
    }
    
    // ----------------------------------------------------
    private File getFileCropPhoto(){
        File file = null;
        // Both branches use the name crop_image.jpg: above API 28 the file sits in the shared
        // public Pictures directory, at 28 and below in the app's external cache directory.
        // startPhotoZoom and SaveTempCropImage both go through this location.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"crop_image.jpg");
        }else{
            file = new File(getExternalCacheDir(),"crop_image.jpg");
        }
        return file;
    }
    /*
    0 不删除
    1 重新返回新的
     */
    private File getCropImageFileWithDelete(int bDeleteOld){
        File file = getFileCropPhoto();
        // Only a value of 1 deletes an existing file; any other value keeps it. Either way the
        // same File handle is returned, whether or not the file exists.
        if (file.exists()){
            if (bDeleteOld == 1)
               file.delete();
        }
        return file;
    }
    // ---------------------------------------------------
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //-------------------选择图片-----------
        if (resultCode == RESULT_OK) {
            // After a shot, temp.jpg is offered to the crop screen through the same FileProvider
            // content uri that ShowOpenPhotos handed to the camera.
            if (PHOTO_REQUEST_CODE == requestCode) {
                finishActivity(PHOTO_REQUEST_CODE);
                //设置文件保存路径这里放在跟目录下
                File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                //--用指定的尺寸---
                startPhotoZoom(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picture));
            }
            if (ZOOM_REQUEST_CODE == requestCode) {
                // The pick result must carry an intent, or getData throws here; a null uri only
                // means no crop is started.
                Uri uri = data.getData();
                Log.d("Unity", "------------OpenGallery----------ZOOM_REQUEST_CODE------" + uri);
                finishActivity(ZOOM_REQUEST_CODE);
                if (uri != null){
                	startPhotoZoom(uri);
                }
            }
            if (RESOULT_REQUEST_CODE == requestCode) {
                // Sends the crop file's path to Unity's "IronU" object via "OnMobileSeletedImage".
                // The path comes from uritempFile, so this relies on startPhotoZoom having run in
                // this same instance.
                UnityPlayer.UnitySendMessage("IronU", "OnMobileSeletedImage", uritempFile.getPath());
                finishActivity(RESOULT_REQUEST_CODE);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancelled step reports here and closes, whatever its request code. Result codes
            // other than OK and CANCELED reach neither branch.
            UnityPlayer.UnitySendMessage("IronU", "OnJavaDebugLog", "RESULT_CANCELED");
            finishActivity(RESOULT_REQUEST_CODE);
            finish();
        }
    }
    
    /**
     * Sends the image to the system crop activity and asks it to write a JPEG to the crop file
     * instead of returning a bitmap.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        
        //mIAR 是纹理的宽高比例传递过来的，这里要求的比例是宽高反转后的比例
        int iarValue = (int)(10 * mIAR);
        // The aspect is 10 by 10*mIAR and the output is 300 by 300*mIAR, both truncated to int.
        // With mIAR 1.5, aspectY is 15 and outputY 450, giving a 10:15 crop at 300x450; with 0.5
        // they are 5 and 150. A ratio below 0.1 truncates aspectY to 0.
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", iarValue);
        iarValue = (int)(300 * mIAR);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", iarValue);
        
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("return-data", false);//不在这里返回压缩过的缩略图。
        intent.putExtra("noFaceDetection", true);//去除面部识别
        /**
         * 裁剪结果保存在 Uri 指向的文件中，不通过 return-data 返回
         */
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Mode 0 leaves any older crop_image.jpg in place. The crop activity is given this file
        // uri as its output, and uritempFile keeps it for the result branch.
        uritempFile = Uri.fromFile(getCropImageFileWithDelete(0));
        
        intent.putExtra("output", uritempFile);
       
        // The crop result returns under RESOULT_REQUEST_CODE.
        startActivityForResult(intent, RESOULT_REQUEST_CODE);
    }
    /*
    * 裁剪文件不存在时，写入一张 10x10 的占位图
    * */
    public void SaveTempCropImage(){
        // Uses mode 0, so when a crop file already exists it is left untouched and nothing is
        // written.
        File filecrop = getCropImageFileWithDelete(0);
        Log.d("Unity", "------------OpenGallery----------SaveTempCropImage----start--");
        if (!filecrop.exists()){
            Log.d("Unity", "------------OpenGallery----------SaveTempCropImage---not-exists--");
            try{
                Bitmap photo = Bitmap.createBitmap(10,10, Bitmap.Config.ARGB_8888);
                FileOutputStream fos = new FileOutputStream(filecrop.getAbsolutePath());
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Flush and close are tried separately, so a failed flush is logged and close
                // still runs.
                try {
                    fos.flush();
                    Log.d("Unity", "------------OpenGallery----------SaveTempCropImage----flush--");
                } catch (IOException e) {
                    Log.d("Unity", "------------OpenGallery-------SaveTempCropImage----err-flush-" + e.getMessage());
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.d("Unity", "------------OpenGallery----------SaveTempCropImage---err-close--" + e.getMessage());
                }
            }catch(FileNotFoundException e){
                Log.d("Unity", "------------OpenGallery----------SaveTempCropImage--err----" + e.getMessage());
            }
        }
    }
    
    /**
     * 保存方法
     */
    public void SaveBitmap(Bitmap photo) throws IOException {
        // Writes to the Unity activity's app-specific external files directory, creating it when
        // missing, as FILE_NAME in PNG.
        Activity LTUnityActivity = UnityPlayer.currentActivity;
        String path = LTUnityActivity.getExternalFilesDir(null).getAbsolutePath();
        Log.d("Unity", "----SaveBitmap---path:"+path);
        FileOutputStream b = null;
        try {
            File file=new File(path);
            if(!file.exists()){
                file.mkdirs();
            }
            b = new FileOutputStream(path +"/"+ FILE_NAME);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        photo.compress(Bitmap.CompressFormat.PNG, /*图片质量*/100, b);
        try {
            b.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            b.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            int cnt = event.getRepeatCount();
            
        }
        // Every key, back included, goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
