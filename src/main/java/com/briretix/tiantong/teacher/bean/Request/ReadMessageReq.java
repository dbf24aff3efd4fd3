/*
 * Request body whose only field is a single message id.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class ReadMessageReq {

    public int messageId;
}
