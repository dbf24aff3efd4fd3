package com.briretix.tiantong.teacher.bean.Request;

/**
 * Body of teacher/message/insertMessage; its fields come with the message screens.
 */
public class MessageRequest {
}
