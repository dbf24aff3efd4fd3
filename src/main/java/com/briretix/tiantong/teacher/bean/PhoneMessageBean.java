/*
 * Pairs an integer total with a list of MessageBean entries, both public fields.
 */
package com.briretix.tiantong.teacher.bean;

import com.briretix.tiantong.teacher.bean.sentmessage.MessageBean;

import java.util.List;

public class PhoneMessageBean {
    public int total;
    public List<MessageBean> list;
}
