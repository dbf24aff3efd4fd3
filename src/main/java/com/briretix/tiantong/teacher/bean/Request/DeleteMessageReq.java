/*
 * Request body carrying the id and type of a message to delete.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class DeleteMessageReq {

    public int messageId;
    public int type;
}
