/*
 * Wraps one day's income rows, one per contract, in the result envelope; unlike the daily list,
 * Data carries no totals.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetIncomeDetail reply: data.rows, one row per contract billed that day.
 */
public class DialogIncomeList2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The array stays null unless set, so iterate it only after a null check.
         */
        private DialogIncomeInfo2Bean[] rows;

        public DialogIncomeInfo2Bean[] getRows() {
            return rows;
        }

        public void setRows(DialogIncomeInfo2Bean[] rows) {
            this.rows = rows;
        }
    }
}
