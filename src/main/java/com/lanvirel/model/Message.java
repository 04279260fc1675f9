/*
 * Holds one chat message: text, image and voice URLs, time and sender id. There are only getters,
 * and nothing in this class assigns the fields.
 */
package com.lanvirel.model;

public class Message {
    private String message;
    private String imageUrl;
    private String voiceUrl;
    private String msgTime;
    private String senderId;

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getSenderId() {
        return senderId;
    }
}
