/*
 * Holds one message record with plain getters and setters: the ids and names of sender and
 * receiver, the creator name, date, content, type and read status. Two derived checks, hasNotRead
 * and isRemindMessageType, test status and messageType against fixed values.
 */
package com.briretix.tiantong.teacher.bean.sentmessage;

public class MessageBean{

    private int messageId;
    private int sendPerson;
    private String createUserName;
    private String createDate;
    private String messageContent;
    private String sendName;
    /**
     * Unlike sendPerson, which is an int, the receiver id is kept as a String.
     */
    private String receivePerson;
    private String receiveName;
    private int messageType;
    private int status;

   public String getCreateUserName(){
       return createUserName;
   }

   public void setCreateUserName(String createUserName){
       this.createUserName=createUserName;
   }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
    public int getMessageId() {
        return messageId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public String getCreateDate() {
        return createDate;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
    public String getMessageContent() {
        return messageContent;
    }

    public void setSendPerson(int sendPerson) {
        this.sendPerson = sendPerson;
    }
    public int getSendPerson() {
        return sendPerson;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }
    public String getSendName() {
        return sendName;
    }

    public void setReceivePerson(String receivePerson) {
        this.receivePerson = receivePerson;
    }
    public String getReceivePerson() {
        return receivePerson;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
    public String getReceiveName() {
        return receiveName;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
    public int getMessageType() {
        return messageType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }


    /**
     * Only status 0 counts as unread, so any other value, such as 1 or -1, makes this return
     * false.
     */
    public boolean hasNotRead() {
        return status == 0;
    }

    /**
     * True only when messageType is exactly 7, so every other type returns false, including 0 on a
     * bean whose type was never set.
     */
    public boolean isRemindMessageType(){
       return messageType ==7;
    }
}
