/*
 * Request body whose only field, appId, defaults to the string "android_t".
 */
package com.briretix.tiantong.teacher.bean.Request;

public class UpgradeReq {

    public String appId = "android_t";

}
