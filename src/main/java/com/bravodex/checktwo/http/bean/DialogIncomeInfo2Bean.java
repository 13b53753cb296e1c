/*
 * Holds a contract number with its receivable and received amounts, all kept as strings, so any
 * arithmetic or formatting needs the text parsed first.
 */
package com.bravodex.checktwo.http.bean;

public class DialogIncomeInfo2Bean {
    private String ContractNo;
    private String Receivable;
    private String Received;

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getReceivable() {
        return Receivable;
    }

    public void setReceivable(String receivable) {
        Receivable = receivable;
    }

    public String getReceived() {
        return Received;
    }

    public void setReceived(String received) {
        Received = received;
    }
}
