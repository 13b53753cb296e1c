package com.bravodex.checktwo.http.bean;

/**
 * Login request (POST form): Account, Password, Platform, Client; the field names are the server's parameter names.
 */
public class Login1Bean {
    /**
     * The field names are sent as the form parameter names, so renaming a field changes what the
     * server receives.
     */
    String Account;
    String Password;
    String Platform;
    /**
     * Client is an int code, while Platform is sent as text.
     */
    int Client;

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

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public int getClient() {
        return Client;
    }

    public void setClient(int client) {
        Client = client;
    }
}
