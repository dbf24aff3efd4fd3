/*
 * Holds a share id and its url as two public string fields.
 */
package com.briretix.tiantong.teacher.bean;

public class NewShareResponse {
    public String shareId;
    public String url;
}
