/*
 * Holds a password change as three text fields: the account, its current password and the new one.
 */
package com.bravodex.checktwo.http.bean;

/**
 * ChangePassword request: the account, its current password and the new one.
 */
public class UpdatePwd1Bean {
    String Account;
    String Password;
    /**
     * This bean compares nothing: it checks neither that NewPassword differs from Password nor its
     * length.
     */
    String NewPassword;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
