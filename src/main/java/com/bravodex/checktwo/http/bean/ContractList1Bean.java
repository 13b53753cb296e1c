/*
 * Holds the paging, date range and state filter of one contract-list query in package-private
 * fields that are filled through the setters.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetContractList request: PageIndex counts from 1, time range "yyyy-M-d HH:mm", State 0 for every contract.
 */
public class ContractList1Bean {
    int PageIndex;
    int PageSize;
    /**
     * Btime and Etime are plain text, so the caller formats them; nothing here checks that Etime
     * comes after Btime.
     */
    String Btime;
    String Etime;
    int State;

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public String getBtime() {
        return Btime;
    }

    public void setBtime(String btime) {
        Btime = btime;
    }

    public String getEtime() {
        return Etime;
    }

    public void setEtime(String etime) {
        Etime = etime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
