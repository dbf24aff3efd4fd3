/*
 * Groups a list of MessageBean records under one createDate string, exposed through plain getters
 * and setters. The list is stored and returned as the same reference, with no copying.
 */
package com.briretix.tiantong.teacher.bean.sentmessage;

import java.util.List;

public class Data {
    private List<MessageBean> sentMessageList;
    private String createDate;
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public String getCreateDate() {
        return createDate;
    }

    public void setSentMessageList(List<MessageBean> sentMessageList) {
        this.sentMessageList = sentMessageList;
    }
    public List<MessageBean> getSentMessageList() {
        return sentMessageList;
    }
}
