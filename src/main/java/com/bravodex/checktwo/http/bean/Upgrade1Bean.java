/*
 * Holds one client string, exposed by a plain getter and setter.
 */
package com.bravodex.checktwo.http.bean;

public class Upgrade1Bean {
    String client;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
