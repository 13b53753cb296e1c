/*
 * Plain value holder for one contract record: company and customer names, contract number, begin
 * and end times kept as strings, plate number, amounts receivable and received, and a state
 * string. It has no behaviour beyond getters and setters.
 */
package com.bravodex.checktwo.http.bean;

public class ContractInfo2Bean {
    private String ComName;
    private String ContractNo;
    private String BeginTime;
    private String EndTime;
    private String CustomerName;
    private String PlateNumber;
    /**
     * The amounts are primitive doubles, so an unset amount reads as 0.0 rather than null. Binary
     * floating point can also show rounding when these values are summed or displayed.
     */
    private double Receivable;
    private double Received;
    private String State;

    public String getComName() {
        return ComName;
    }

    public void setComName(String comName) {
        ComName = comName;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public double getReceivable() {
        return Receivable;
    }

    public void setReceivable(double receivable) {
        Receivable = receivable;
    }

    public double getReceived() {
        return Received;
    }

    public void setReceived(double received) {
        Received = received;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
