/*
 * Data holder for one inquiry's fields and its unread message count.
 */
package com.app.bishaguide.model;

public class MyInquiries {

    public  String Last_Entry, last_update_at;
    public  String inquiry,created_at,user_id,Inquiry_Id,Place_ID,Cat_ID;

    public int unreadCount = 0;

}
