package com.bravodex.checktwo.http.bean;

/**
 * GetOBDMotorInfo request: the car id.
 */
public class OBD1Bean {
    /**
     * CarId is the int car id, not the plate or the SIM that the video requests send.
     */
    int CarId;

    public int getCarId() {
        return CarId;
    }

    public void setCarId(int carId) {
        CarId = carId;
    }
}
