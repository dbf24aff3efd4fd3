package com.briretix.tiantong.teacher.bean;

/**
 * Answer of app/upgrade; nothing reads its fields yet.
 */
public class UpGradeResp {
}
