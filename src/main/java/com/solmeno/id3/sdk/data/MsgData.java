/*
 * Holds one message record: code, content, time, title, type and read status. All fields are plain
 * values with getters and setters, and update overwrites them in place from a newer record.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * 消息model
 */

public class MsgData implements Serializable, Cloneable {
    
    private static final long serialVersionUID = 6885384731385623356L;
    
    // 消息code
    private String msgCode;
    
    // 消息内容
    private String msgContent;
    
    // 消息时间
    private String msgTime;
    
    // 消息标题
    private String msgTitle;
    
    // 消息类型
    private Integer msgType;
    
    // 消息阅读状态
    private Integer readStatus;
    
    /**
     * Copies all six fields, nulls included, so a blank field in newMsgData clears the stored one;
     * msgTime stays as text and is not parsed.
     */
    public void update(MsgData newMsgData) {
        msgCode = newMsgData.getMsgCode();
        msgContent = newMsgData.getMsgContent();
        msgTime = newMsgData.getMsgTime();
        msgTitle = newMsgData.getMsgTitle();
        msgType = newMsgData.getMsgType();
        readStatus = newMsgData.getReadStatus();
    }
    
    public String getMsgCode() {
        return msgCode;
    }
    
    public String getMsgContent() {
        return msgContent;
    }
    
    public String getMsgTime() {
        return msgTime;
    }
    
    public String getMsgTitle() {
        return msgTitle;
    }
    
    /**
     * Boxed Integer, so this returns null when no type was set, and unboxing that result into an
     * int then throws NullPointerException; getReadStatus below behaves the same way.
     */
    public Integer getMsgType() {
        return msgType;
    }
    
    public Integer getReadStatus() {
        return readStatus;
    }
    
    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
    
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
    
    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
    
    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }
    
    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }
    
    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
    
}
