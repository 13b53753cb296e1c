/*
 * Maps a single car's register onto the result envelope. Data is a flat holder of text, integer
 * and decimal fields with plain getters and setters, and it converts nothing.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetVehicleInfo reply: data is the one car's register; ColorValue is "#RRGGBB".
 */
public class VehicleInfo2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String ComName;
        /**
         * PlateNumber, Sim and Vin are Strings, so leading zeros and letters survive unchanged.
         */
        private String PlateNumber;
        private String Sim;
        private String Type;
        private String ModelNumber;
        /**
         * Oil is a double and the two mileages are ints, so a missing value reads 0, which cannot
         * be told apart from a real zero.
         */
        private double Oil;
        private String Vin;
        /**
         * Color is a text label. ColorValue below is the form Android's Color.parseColor reads,
         * and that method throws on text it cannot read, so check a value before passing it there.
         */
        private String Color;
        private String State;
        /**
         * Mileage and GpsMileage are separate ints, and nothing in this class relates one to the
         * other.
         */
        private int Mileage;
        private int GpsMileage;
        /**
         * RegisterPlateTime is kept as text and is not parsed here.
         */
        private String RegisterPlateTime;
        private String ColorValue;

        public String getComName() {
            return ComName;
        }

        public void setComName(String comName) {
            ComName = comName;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            PlateNumber = plateNumber;
        }

        public String getSim() {
            return Sim;
        }

        public void setSim(String sim) {
            Sim = sim;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getModelNumber() {
            return ModelNumber;
        }

        public void setModelNumber(String modelNumber) {
            ModelNumber = modelNumber;
        }

        public double getOil() {
            return Oil;
        }

        public void setOil(double oil) {
            Oil = oil;
        }

        public String getVin() {
            return Vin;
        }

        public void setVin(String vin) {
            Vin = vin;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public int getMileage() {
            return Mileage;
        }

        public void setMileage(int mileage) {
            Mileage = mileage;
        }

        public int getGpsMileage() {
            return GpsMileage;
        }

        public void setGpsMileage(int gpsMileage) {
            GpsMileage = gpsMileage;
        }

        public String getRegisterPlateTime() {
            return RegisterPlateTime;
        }

        public void setRegisterPlateTime(String registerPlateTime) {
            RegisterPlateTime = registerPlateTime;
        }

        public String getColorValue() {
            return ColorValue;
        }

        public void setColorValue(String colorValue) {
            ColorValue = colorValue;
        }
    }
}
