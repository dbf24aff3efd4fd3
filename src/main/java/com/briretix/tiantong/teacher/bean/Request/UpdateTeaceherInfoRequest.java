/*
 * Holds a mailbox, image URL and teacher id in package-private fields with no accessors.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class UpdateTeaceherInfoRequest {
    String mailbox;
    String imageUrl;
    int teacherId;
}
