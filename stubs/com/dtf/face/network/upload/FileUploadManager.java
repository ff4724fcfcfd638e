// Stand-in for the face SDK's OSS uploader: keeps the files handed to it by type. There is no OSS
// here: an upload ends "not done" (failed) unless a test set uploadSucceeds.
package com.dtf.face.network.upload;

import com.dtf.face.config.OSSConfig;

import java.util.HashMap;
import java.util.Map;

public class FileUploadManager {
    private static final FileUploadManager INSTANCE = new FileUploadManager();

    public static boolean uploadSucceeds;

    private final Map<Integer, String> fileNames = new HashMap<>();

    public interface UploadListener {
        void onUploadEnd(boolean success);
    }

    public static FileUploadManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        fileNames.clear();
    }

    public void addUploadFile(int type, String bucket, String fileName, byte[] data, OSSConfig ossConfig,
                              boolean encrypt) {
        fileNames.put(type, fileName);
    }

    public void startUploadFiles(UploadListener listener) {
        listener.onUploadEnd(uploadSucceeds);
    }

    public String getUploadFileName(int type) {
        return fileNames.get(type);
    }
}
