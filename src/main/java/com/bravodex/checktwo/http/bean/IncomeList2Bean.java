/*
 * Wraps a day-by-day income table in the result envelope. The summary sums sit beside rows in
 * Data, so one reply gives both the per-day figures and their totals.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetIncomeList reply: one row per day of the range; the totals are numbers as text.
 */
public class IncomeList2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * total is text, like the three sums below it, so each has to be parsed before any
         * arithmetic is done on it.
         */
        private String total;
        /**
         * These sums are Strings, so a missing key gives null rather than 0.
         */
        private String ReceivableTotal;
        private String ReceivedTotal;
        private String RentRateTotal;
        /**
         * rows is an array that stays null unless set.
         */
        private IncomeInfo2Bean[] rows;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getReceivableTotal() {
            return ReceivableTotal;
        }

        public void setReceivableTotal(String receivableTotal) {
            ReceivableTotal = receivableTotal;
        }

        public String getReceivedTotal() {
            return ReceivedTotal;
        }

        public void setReceivedTotal(String receivedTotal) {
            ReceivedTotal = receivedTotal;
        }

        public String getRentRateTotal() {
            return RentRateTotal;
        }

        public void setRentRateTotal(String rentRateTotal) {
            RentRateTotal = rentRateTotal;
        }

        public IncomeInfo2Bean[] getRows() {
            return rows;
        }

        public void setRows(IncomeInfo2Bean[] rows) {
            this.rows = rows;
        }
    }
}
