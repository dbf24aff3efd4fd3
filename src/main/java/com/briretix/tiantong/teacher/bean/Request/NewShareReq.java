/*
 * Request body for a new share, holding a title, info text, target object id and type.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class NewShareReq {

    public String info;
    public String title;
    public int objId;
    public int type;
}
