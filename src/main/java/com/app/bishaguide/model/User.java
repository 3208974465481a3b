/*
 * Holds a user built from one of two answers: the login answer's id and four YN flag strings, or a
 * message author's id and name. Each constructor leaves the other's fields null.
 */
package com.app.bishaguide.model;

public class User {
    private String id, name;
    public String ManageClosedStreetsYN, AnsUsersEnquiryYN, RegByAdminYN, HasPlaceYN;

    public User(String id, String ManageClosedStreetsYN, String AnsUsersEnquiryYN, String RegByAdminYN, String HasPlaceYN) {
        this.id = id;
        this.ManageClosedStreetsYN = ManageClosedStreetsYN;
        this.AnsUsersEnquiryYN = AnsUsersEnquiryYN;
        this.RegByAdminYN = RegByAdminYN;
        this.HasPlaceYN = HasPlaceYN;
    }

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
