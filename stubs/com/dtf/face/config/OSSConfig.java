// Stand-in for the face SDK's OSS upload settings: the fields the OCR flow reads.
package com.dtf.face.config;

public class OSSConfig {
    public String FileNamePrefix;
    public String BucketName;
}
