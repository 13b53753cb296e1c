package com.bravodex.checktwo.http.bean;

/**
 * Car list request (GetMonitorVehicleList, GetVehicleList): PageIndex counts from 1 (0 with PageSize 0 asks for every car), State 0 all / 1 online / 2 offline / 3 alarm, PlateNumber a part of the plate ("" for any).
 */
public class CarList1Bean {
    /**
     * Both ints default to 0, so a bean with no page set asks for every car.
     */
    int PageIndex;
    int PageSize;
    /**
     * State keeps the int default 0, so an unset bean does not filter by state.
     */
    int State;
    /**
     * A new bean holds null here, not "". Set "" to match any plate.
     */
    String PlateNumber;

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

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }
}
