/*
 * Wraps a page of contracts in the result envelope inherited from ResultMsgBean, so result can be
 * checked before data is read.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetContractList reply: data.total (text) counts every matching contract, data.rows holds the page.
 */
public class ContractList2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * total is kept as text and has to be parsed before it is compared with the number of rows
         * loaded.
         */
        private String total;
        private ContractInfo2Bean[] rows;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public ContractInfo2Bean[] getRows() {
            return rows;
        }

        public void setRows(ContractInfo2Bean[] rows) {
            this.rows = rows;
        }
    }
}
