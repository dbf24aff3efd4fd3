/*
 * Request body for an SDK sign call, where op defaults to 2 and recordId starts unset.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class GetSDKSignReq {

    public int op = 2;
    public String recordId;
}
