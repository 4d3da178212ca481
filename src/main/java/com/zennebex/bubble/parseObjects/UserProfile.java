/*
 * Holds a user's profile details in memory as plain fields, with no Parse storage or validation.
 * The full name is kept split into first and last parts: setFullName divides it and getFullName
 * joins them with one space.
 */
package com.zennebex.bubble.parseObjects;

import java.util.Date;

public class UserProfile {

    private String firstName;
    private String lastName;
    private String city;
    private String userId;
    private String email;
    private String phone;
    private String bio;
    private String country;
    private Date birthDate;
    /**
     * Both flags stay false until their setters run.
     */
    private boolean notificationsEnabled;
    private boolean verified;
    private String avatarUrl;
    private String password;

    public UserProfile(){}

    public String getUserId() {
        return userId;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFullName( String name){
        // Splits at the first space only: "Jo Ann Lee" gives first "Jo" and last "Ann Lee"; a name
        // with no space, including "", gives length 1 and an empty last name. name must not be
        // null.
        String[] names = name.split(" ",2);

        if(names.length == 2){
            this.firstName = names[0];
            this.lastName = names[1];
        } else{
            this.firstName = names[0];
            this.lastName = "";
        }
    }
    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getCountry() {
        return country;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFullName() {
        // With an empty last name this ends in a space, as in "Jo "; before setFullName is called
        // both parts are null and the result is "null null".
        return firstName + " " + lastName;
    }

    public String getBio(){
        return bio;
    }

    public String getAvatarUrl(){
        return avatarUrl;
    }

    /**
     * The password chosen on the sign-up form, set on the new user when the account is created.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
