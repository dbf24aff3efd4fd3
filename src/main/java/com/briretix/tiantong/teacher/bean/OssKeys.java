/*
 * Public string fields for object storage access: temporary credentials, token, upload paths,
 * expiry, endpoint, bucket, region and provider.
 */
package com.briretix.tiantong.teacher.bean;

public class OssKeys {
    // 临时访问的KeyId
    public String accessKeyId;
    //  临时访问的key
    public String accessKeySecret;
    // sts token
    public String stsToken;
    // 文件上传路径
    public String uploadPath;
    public String expire;
    public String endPoint;
    public String bucket;
    public String region;
    public String provider;
    public String uploadPathForML;
}
