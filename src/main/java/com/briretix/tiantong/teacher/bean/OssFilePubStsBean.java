/*
 * Wraps OssKeys under data with a message and integer code; Serializable.
 */
package com.briretix.tiantong.teacher.bean;

import java.io.Serializable;

public class OssFilePubStsBean implements Serializable {
    public OssKeys data;
    public String msg;
    public int code;
}
