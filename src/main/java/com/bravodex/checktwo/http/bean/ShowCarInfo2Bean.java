/*
 * Holds one car's status record as private fields behind getters and setters that only read or
 * assign. Several accessor names differ from the field they reach; each case is noted where it
 * occurs.
 */
package com.bravodex.checktwo.http.bean;

public class ShowCarInfo2Bean {
    private String Alarm;
    private String Acc;
    private String PlateNumber;
    private int CarId;
    private String State;
    private int Speed;
    private int CarType;
    private String Time;
    private int Direction;
    private String Address;
    private int Mileage;
    /**
     * Boxed Double, so unset coordinates read as null, and unboxing a null into a double throws
     * NullPointerException; the int fields read as 0 instead.
     */
    private Double WebLng;
    private Double WebLat;

    public Double getWebLng() {
        return WebLng;
    }

    public void setWebLng(Double webLng) {
        WebLng = webLng;
    }

    public Double getWebLat() {
        return WebLat;
    }

    public void setWebLat(Double webLat) {
        WebLat = webLat;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String alarm) {
        this.Alarm = alarm;
    }

    public String getAcc() {
        return Acc;
    }

    public void setAcc(String acc) {
        this.Acc = acc;
    }

    /**
     * getCarID and setCarID use a capital D, while the field is CarId; both reach that one int
     * field.
     */
    public int getCarID() {
        return CarId;
    }

    public void setCarID(int carID) {
        this.CarId = carID;
    }

    /**
     * getCate and setCate read and write CarType; no other accessor touches that field.
     */
    public int getCate() {
        return CarType;
    }

    public void setCate(int cate) {
        this.CarType = cate;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.PlateNumber = plateNumber;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        this.Speed = speed;
    }

    /**
     * getDir and setDir reach Direction.
     */
    public int getDir() {
        return Direction;
    }

    public void setDir(int dir) {
        this.Direction = dir;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int mileage) {
        this.Mileage = mileage;
    }

    /**
     * getStatus and setStatus reach the State field.
     */
    public String getStatus() {
        return State;
    }

    public void setStatus(String status) {
        this.State = status;
    }
}
