/*
 * Holds one car identifier string, exposed by a plain getter and setter.
 */
package com.bravodex.checktwo.http.bean;

public class ShowCarInfo1Bean {
    String CarID;

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }
}
