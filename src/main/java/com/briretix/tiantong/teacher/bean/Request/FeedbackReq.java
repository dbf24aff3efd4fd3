/*
 * Request body carrying one feedback message string in a public field.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class FeedbackReq {
    public String msg;
}
