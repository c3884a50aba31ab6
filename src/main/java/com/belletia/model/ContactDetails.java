/*
 * Plain holder for one contact's mobile, website, email, address and name. All fields start null
 * until their setters run.
 */
package com.belletia.model;

public class ContactDetails {

   private String mobile;
    private String website;
    private String email;
    private String address;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getWebsite() { return website; }

    public void setWebsite(String website) { this.website = website; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    // does not store the value
    public void clearName(String name) { }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    /**
     * Shows name and email, e.g. "null - null" before either is set.
     */
    public String toString(){
        return this.name + " - " + this.email;
    }
}
