// Stand-in for RongCloud IMLib's Message: one private text message.
package io.rong.imlib.model;

/**
 * A plain text with sender, receiver, time and read flag, not IMLib's MessageContent.
 */
public class Message {

    private final String senderUserId;
    private final String receiverUserId;
    private final String text;
    private final long sentTime;
    private boolean read;

    public Message(String senderUserId, String receiverUserId, String text, long sentTime) {
        this.senderUserId = senderUserId;
        this.receiverUserId = receiverUserId;
        this.text = text;
        this.sentTime = sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getText() {
        return text;
    }

    public long getSentTime() {
        return sentTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead() {
        read = true;
    }
}
