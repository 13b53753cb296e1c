/*
 * Holds a list response: a result string, a result info string and a nested data object with four
 * count strings and an array of vehicle rows. The types nest three deep, with data inside
 * VehicleList2Bean and Vehicle inside data, all non-static, so a Vehicle needs a data instance and
 * that needs an outer bean. No logic runs here; each accessor reads or assigns one field.
 */
package com.bravodex.checktwo.http.bean;

public class VehicleList2Bean {
    private String result;
    private String resultInfo;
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

    /**
     * The fully qualified name points at the nested class data declared below, not at the field of
     * the same name.
     */
    public com.bravodex.checktwo.http.bean.VehicleList2Bean.data getData() {
        return data;
    }

    public void setData(com.bravodex.checktwo.http.bean.VehicleList2Bean.data data) {
        this.data = data;
    }

    public class data {
        /**
         * Counts are strings, so unset ones read as null rather than 0, and nothing checks that
         * the parts add up to total.
         */
        private String total;
        private String inRentNum;
        private String inStockNum;
        private String tempNum;
        private Vehicle[] rows;

        public String getInStockNum() {
            return inStockNum;
        }

        public void setInStockNum(String inStockNum) {
            this.inStockNum = inStockNum;
        }

        public String getInRentNum() {
            return inRentNum;
        }

        public void setInRentNum(String inRentNum) {
            this.inRentNum = inRentNum;
        }

        public String getTempNum() {
            return tempNum;
        }

        public void setTempNum(String tempNum) {
            this.tempNum = tempNum;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the array itself, not a copy, so writing an element through the result changes
         * this object; returns null if rows was never set.
         */
        public Vehicle[] getRows() {
            return rows;
        }

        public void setRows(Vehicle[] rows) {
            this.rows = rows;
        }

        public class Vehicle {
            private int CarId;
            private String PlateNumber;
            private String State;
            private String ComName;

            public int getCarId() {
                return CarId;
            }

            public void setCarId(int carId) {
                CarId = carId;
            }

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

            public String getState() {
                return State;
            }

            public void setState(String state) {
                State = state;
            }
        }
    }
}
