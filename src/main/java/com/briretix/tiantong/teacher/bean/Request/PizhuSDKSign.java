/*
 * Empty class with no fields or methods, so it carries no data of its own.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class PizhuSDKSign {
}
