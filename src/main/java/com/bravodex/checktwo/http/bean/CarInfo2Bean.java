/*
 * Models a response envelope made of a result string, a result message and one nested data record.
 * The record describes a single car's reported state: ids, plate, time, speed, two coordinate
 * pairs, direction, mileage and several status strings. The class only stores values through
 * getters and setters and does no parsing or conversion itself.
 */
package com.bravodex.checktwo.http.bean;

public class CarInfo2Bean {

    private String result;
    private String resultInfo;
    /**
     * The field's type and name are both the inner class data, so getData and setData have to
     * spell the type as CarInfo2Bean.data.
     */
    private data data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public CarInfo2Bean.data getData() {
        return data;
    }

    public void setData(CarInfo2Bean.data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing CarInfo2Bean. Creating
     * one directly needs an outer instance, as in outer.new data().
     */
    public class data{
        int CarId;
        int CarType;
        String PlateNumber;
        String Time;
        int Speed;
        /**
         * The coordinates are boxed Double, so a missing value stays null, and unboxing it into a
         * double throws NullPointerException. The int fields instead default to 0.
         */
        Double Lng;
        Double Lat;
        int Direction;
        int Mileage;
        String State;
        String Acc;
        String Alarm;
        String Sim;
        /**
         * WebLng and WebLat form a second coordinate pair kept apart from Lng and Lat. WebLat is
         * declared further down, after its accessors.
         */
        Double WebLng;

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

        Double WebLat;

        public int getCarId() {
            return CarId;
        }

        public void setCarId(int carId) {
            CarId = carId;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int carType) {
            CarType = carType;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            PlateNumber = plateNumber;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public int getSpeed() {
            return Speed;
        }

        public void setSpeed(int speed) {
            Speed = speed;
        }

        public Double getLng() {
            return Lng;
        }

        public void setLng(Double lng) {
            Lng = lng;
        }

        public Double getLat() {
            return Lat;
        }

        public void setLat(Double lat) {
            Lat = lat;
        }

        public int getDirection() {
            return Direction;
        }

        public void setDirection(int direction) {
            Direction = direction;
        }

        public int getMileage() {
            return Mileage;
        }

        public void setMileage(int mileage) {
            Mileage = mileage;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getAcc() {
            return Acc;
        }

        public void setAcc(String acc) {
            Acc = acc;
        }

        public String getAlarm() {
            return Alarm;
        }

        public void setAlarm(String alarm) {
            Alarm = alarm;
        }

        public String getSim() {
            return Sim;
        }

        public void setSim(String sim) {
            Sim = sim;
        }
    }

}
