// Stand-in for the face SDK's shared configuration: keeps the context and the zim id that the host
// (here the test) hands it. No aliyun OSS account is configured here.
package com.dtf.face;

import android.content.Context;

import com.dtf.face.config.OSSConfig;

public class ToygerConfig {
    private static final ToygerConfig INSTANCE = new ToygerConfig();

    private Context context;
    private String zimId;

    public static ToygerConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getZimId() {
        return zimId;
    }

    public void setZimId(String zimId) {
        this.zimId = zimId;
    }

    public OSSConfig getAliyunOssConfig() {
        return null;
    }
}
