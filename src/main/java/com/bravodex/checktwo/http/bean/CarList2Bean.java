package com.bravodex.checktwo.http.bean;

/**
 * GetMonitorVehicleList reply: data.total (a number as text) counts every matching car, data.rows
 * holds the requested page.
 */
public class CarList2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The total is text and must be parsed. For example, a total of "45" with PageSize 20
         * makes three pages.
         */
        private String total;
        /**
         * rows holds only the requested page, so its length can be below the total.
         */
        private ShowCarInfo2Bean[] rows;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public ShowCarInfo2Bean[] getRows() {
            return rows;
        }

        public void setRows(ShowCarInfo2Bean[] rows) {
            this.rows = rows;
        }
    }
}
