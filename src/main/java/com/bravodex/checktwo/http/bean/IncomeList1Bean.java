/*
 * Holds only the start and end of the income period, as two text fields filled through the
 * setters.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetIncomeList request: the day range ("yyyy-M-d HH:mm").
 */
public class IncomeList1Bean {
    String Btime;
    String Etime;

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
}
