/*
 * Holds a single public string field, key, with no behaviour.
 */
package com.briretix.tiantong.teacher.bean;

public class ShortUrlResp {
    public String key;
}
