package com.briretix.tiantong.teacher.bean;

/**
 * Envelope of every API answer: code 0 is success, 502 an invalid token, anything else an error
 * whose text is msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    /**
     * May be null even when code is 0; MyFragment reads a null count as zero.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
