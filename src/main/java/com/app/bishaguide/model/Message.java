/*
 * Holds one message of an inquiry thread: its text, its creation time string and its author as the
 * server sent them. It also has two public flags that are read and set directly rather than
 * through accessors.
 */
package com.app.bishaguide.model;

/**
 * One message of an inquiry thread. isSelf is set by the adapter; isOriginalUser marks messages
 * from the user who asked the inquiry.
 */
public class Message {
    private String message, createdAt;
    private User user;
    public boolean isSelf, isOriginalUser;

    public Message(String message, String createdAt, User user, boolean isOriginalUser) {
        this.message = message;
        this.createdAt = createdAt;
        this.user = user;
        this.isOriginalUser = isOriginalUser;
    }

    public User getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
