/*
 * Request body that carries one URL string and no other fields.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class ShortUrlReq {

    public String url;
}
