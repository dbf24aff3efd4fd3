/*
 * Holds an old and a new password as public fields, both set once by the constructor.
 */
package com.briretix.tiantong.teacher.bean.Request;

public class PwdRequest {
    public String oldPassword;
    public String newPassword;

    public PwdRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
