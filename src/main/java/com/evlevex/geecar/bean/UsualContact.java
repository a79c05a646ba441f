/*
 * Mutable name-and-contact pair; AddUsualContactCallback builds one through the setters after a
 * successful add and puts it at the front of the user's list.
 */
package com.evlevex.geecar.bean;

/**
 * One usual contact of the user; field names match the json keys of Contact/contactlist.
 */
public class UsualContact {
    private String name;
    private String contact;

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
