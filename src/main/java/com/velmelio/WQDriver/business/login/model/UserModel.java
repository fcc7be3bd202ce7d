/*
 * Plain holder pairing a user name with its password.
 */
package com.velmelio.WQDriver.business.login.model;

public class UserModel {
    public String userName;
    public String password;
}
