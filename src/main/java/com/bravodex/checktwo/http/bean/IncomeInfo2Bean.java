/*
 * Holds a day label with receivable, received and rent-rate figures. Each is stored as a string,
 * so arithmetic needs parsing first, and nothing here converts or validates the values.
 */
package com.bravodex.checktwo.http.bean;

public class IncomeInfo2Bean {
    private String Receivable;
    private String Received;
    private String Day;
    private String RentRate;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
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

    public String getRentRate() {
        return RentRate;
    }

    public void setRentRate(String rentRate) {
        RentRate = rentRate;
    }
}
