/*
 * Holds one response envelope: a result string, a result info string and one nested record of a
 * vehicle's diagnostic and engine readings. Nothing here computes, validates or converts anything.
 * Each setter stores its argument and each getter hands back what was stored, so whatever fills
 * these objects decides every value. Data is a non-static inner class, so an instance can only be
 * created through an enclosing OBD2Bean, for example outer.new Data().
 */
package com.bravodex.checktwo.http.bean;

public class OBD2Bean {
    /**
     * Stored as an unparsed string; no comparison or parsing of it happens in this class.
     */
    private String result;
    private String resultInfo;
    /**
     * Null until setData is called; getData then returns that same reference, so changes made
     * through it are seen by every holder of this bean.
     */
    private Data data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Flat record of one snapshot of readings. Besides its fields it carries the hidden reference
     * to the outer OBD2Bean that every non-static inner class has, so a Data cannot be built
     * without one and keeps that outer object reachable while it lives.
     */
    public class Data {
        /**
         * Text field that reads as null until set, unlike the numeric fields below, which read as
         * 0 or 0.0 until assigned.
         */
        private String PlateNumber;
        /**
         * Primitive int, so a value that was never set and a real 0 read the same.
         */
        private int D_VehID;
        /**
         * Kept as a string, not a date type; no parsing or format check happens here, so any text
         * is accepted as is.
         */
        private String D_Time;
        /**
         * Numeric code paired with the ...Name string on the next line. The two are set through
         * separate setters and nothing in this class keeps them consistent; for example, setting
         * the code to 3 leaves the name unchanged.
         */
        private int D_OBD_DiagnosticProtocol;
        private String D_OBD_DiagnosticProtocolName;
        /**
         * Same pairing as above with D_OBD_MILStatusName: two independent fields, neither derived
         * from the other.
         */
        private int D_OBD_MILStatus;
        private String D_OBD_MILStatusName;
        /**
         * Int status values with no name counterpart; only the raw number is kept.
         */
        private int D_OBD_DSustainStatus;
        private int D_OBD_DReadyStatus;;
        /**
         * Identification strings held verbatim, with no length or character check.
         */
        private String D_OBD_VIN;
        private String D_OBD_SoftwareCalibrationNo;
        private String D_OBD_CVN;
        /**
         * Kept as one string rather than a structured value; this class does not split it into
         * parts.
         */
        private String D_OBD_IUPR;
        /**
         * The total is a String, not an int, so it reads as null rather than 0 when unset and
         * cannot be used in arithmetic without parsing. The list beside it is also one string, and
         * nothing here checks that the count matches the list.
         */
        private String D_OBD_FaultCodeTotal;
        private String D_OBD_FaultCodeList;
        /**
         * Every field from here to Comprehensive_component_support is a plain string, each with
         * its own getter and setter placed after the engine accessors; an unset one reads as null.
         */
        private String Catalyst_Status;
        private String Heated_catalyst_Status;
        private String Evaporativ_system_Status;
        private String Air_system_Status;
        private String System_refrigerant_Status;
        private String Gas_Sensor_Status;
        private String Gas_Sensor_heater_Status;
        private String System_EGR;
        private String Cold_start_Status;
        private String Boost_pressure_Status;
        private String Diesel_Particulate_Status;
        private String NOx_converting_Status;
        private String NMHC_converting_Status;
        private String Misfire_support;
        private String Fuel_system_support;
        private String Comprehensive_component_support;
        /**
         * Readings from here on mix double and int per field, and the declared type is fixed, so a
         * fractional value meant for an int field must be converted before its setter is called;
         * for example, casting 85.7 to int gives 85.
         */
        private double D_Motor_Velocity;
        private double D_Motor_Pressure;
        /**
         * Torque fields are int while neighbouring readings are double; changing a type here also
         * changes the signature of its getter and setter.
         */
        private int D_Motor_TorqueOutput;
        private int D_Motor_FrictionTorque;
        private double D_Motor_Speed;
        private double D_Motor_FuelFlow;
        private double D_Motor_SCRAboveReaches;
        private double D_Motor_SCRLowerReaches;
        private double D_Motor_ReactantSurplus;
        private double D_Motor_AirInput;
        private double D_Motor_SCREntryTemp;
        private double D_Motor_SCRExportTemp;
        private double D_Motor_DiffPressure;
        /**
         * Int, so only whole-number temperatures can be held.
         */
        private int D_Motor_CoolantTemp;
        private double D_Motor_TankLevel;
        /**
         * Int status declared beside the longitude and latitude doubles; nothing in this class
         * links them, so the coordinates hold whatever was set regardless of this value.
         */
        private int D_Motor_LocationStatus;
        /**
         * Coordinates are primitive doubles. Unset ones read 0.0, which is also a valid
         * coordinate, so 0.0 alone does not show the field was never set.
         */
        private double D_Motor_Longitude;
        private double D_Motor_Latitude;
        /**
         * Double, so fractional distance is kept; no unit conversion is done here.
         */
        private double D_Motor_Mile;

        public String getPlateNumber() {
            return PlateNumber;
        }

        /**
         * Assigns without this.: the parameter starts lowercase, so PlateNumber names the field
         * and is not shadowed.
         */
        public void setPlateNumber(String plateNumber) {
            PlateNumber = plateNumber;
        }

        public int getD_VehID() {
            return D_VehID;
        }

        public void setD_VehID(int d_VehID) {
            // Uses this. although the names already differ in case; either form sets the same
            // field.
            this.D_VehID = d_VehID;
        }

        public String getD_Time() {
            return D_Time;
        }

        public void setD_Time(String d_Time) {
            this.D_Time = d_Time;
        }

        public int getD_OBD_DiagnosticProtocol() {
            return D_OBD_DiagnosticProtocol;
        }

        public void setD_OBD_DiagnosticProtocol(int d_OBD_DiagnosticProtocol) {
            this.D_OBD_DiagnosticProtocol = d_OBD_DiagnosticProtocol;
        }

        public String getD_OBD_DiagnosticProtocolName() {
            return D_OBD_DiagnosticProtocolName;
        }

        /**
         * Sets only the name; the numeric protocol code keeps whatever value it had.
         */
        public void setD_OBD_DiagnosticProtocolName(String d_OBD_DiagnosticProtocolName) {
            D_OBD_DiagnosticProtocolName = d_OBD_DiagnosticProtocolName;
        }

        public int getD_OBD_MILStatus() {
            return D_OBD_MILStatus;
        }

        public void setD_OBD_MILStatus(int d_OBD_MILStatus) {
            D_OBD_MILStatus = d_OBD_MILStatus;
        }

        public String getD_OBD_MILStatusName() {
            return D_OBD_MILStatusName;
        }

        public void setD_OBD_MILStatusName(String d_OBD_MILStatusName) {
            D_OBD_MILStatusName = d_OBD_MILStatusName;
        }

        public int getD_OBD_DSustainStatus() {
            return D_OBD_DSustainStatus;
        }

        public void setD_OBD_DSustainStatus(int d_OBD_DSustainStatus) {
            D_OBD_DSustainStatus = d_OBD_DSustainStatus;
        }

        public int getD_OBD_DReadyStatus() {
            return D_OBD_DReadyStatus;
        }

        public void setD_OBD_DReadyStatus(int d_OBD_DReadyStatus) {
            D_OBD_DReadyStatus = d_OBD_DReadyStatus;
        }

        public String getD_OBD_VIN() {
            return D_OBD_VIN;
        }

        /**
         * Stored without trimming or case change, so strings that differ only in case or spacing
         * are kept as given.
         */
        public void setD_OBD_VIN(String d_OBD_VIN) {
            D_OBD_VIN = d_OBD_VIN;
        }

        public String getD_OBD_SoftwareCalibrationNo() {
            return D_OBD_SoftwareCalibrationNo;
        }

        public void setD_OBD_SoftwareCalibrationNo(String d_OBD_SoftwareCalibrationNo) {
            D_OBD_SoftwareCalibrationNo = d_OBD_SoftwareCalibrationNo;
        }

        public String getD_OBD_CVN() {
            return D_OBD_CVN;
        }

        public void setD_OBD_CVN(String d_OBD_CVN) {
            D_OBD_CVN = d_OBD_CVN;
        }

        public String getD_OBD_IUPR() {
            return D_OBD_IUPR;
        }

        public void setD_OBD_IUPR(String d_OBD_IUPR) {
            D_OBD_IUPR = d_OBD_IUPR;
        }

        /**
         * Returns the raw string; turning it into a count needs parsing, and Integer.parseInt
         * throws NumberFormatException on null or non-numeric text.
         */
        public String getD_OBD_FaultCodeTotal() {
            return D_OBD_FaultCodeTotal;
        }

        public void setD_OBD_FaultCodeTotal(String d_OBD_FaultCodeTotal) {
            D_OBD_FaultCodeTotal = d_OBD_FaultCodeTotal;
        }

        public String getD_OBD_FaultCodeList() {
            return D_OBD_FaultCodeList;
        }

        public void setD_OBD_FaultCodeList(String d_OBD_FaultCodeList) {
            D_OBD_FaultCodeList = d_OBD_FaultCodeList;
        }

        public double getD_Motor_Velocity() {
            return D_Motor_Velocity;
        }

        public void setD_Motor_Velocity(double d_Motor_Velocity) {
            D_Motor_Velocity = d_Motor_Velocity;
        }

        public double getD_Motor_Pressure() {
            return D_Motor_Pressure;
        }

        public void setD_Motor_Pressure(double d_Motor_Pressure) {
            D_Motor_Pressure = d_Motor_Pressure;
        }

        public int getD_Motor_TorqueOutput() {
            return D_Motor_TorqueOutput;
        }

        public void setD_Motor_TorqueOutput(int d_Motor_TorqueOutput) {
            D_Motor_TorqueOutput = d_Motor_TorqueOutput;
        }

        public int getD_Motor_FrictionTorque() {
            return D_Motor_FrictionTorque;
        }

        public void setD_Motor_FrictionTorque(int d_Motor_FrictionTorque) {
            D_Motor_FrictionTorque = d_Motor_FrictionTorque;
        }

        public double getD_Motor_Speed() {
            return D_Motor_Speed;
        }

        public void setD_Motor_Speed(double d_Motor_Speed) {
            D_Motor_Speed = d_Motor_Speed;
        }

        public double getD_Motor_FuelFlow() {
            return D_Motor_FuelFlow;
        }

        public void setD_Motor_FuelFlow(double d_Motor_FuelFlow) {
            D_Motor_FuelFlow = d_Motor_FuelFlow;
        }

        public double getD_Motor_SCRAboveReaches() {
            return D_Motor_SCRAboveReaches;
        }

        public void setD_Motor_SCRAboveReaches(double d_Motor_SCRAboveReaches) {
            D_Motor_SCRAboveReaches = d_Motor_SCRAboveReaches;
        }

        public double getD_Motor_SCRLowerReaches() {
            return D_Motor_SCRLowerReaches;
        }

        public void setD_Motor_SCRLowerReaches(double d_Motor_SCRLowerReaches) {
            D_Motor_SCRLowerReaches = d_Motor_SCRLowerReaches;
        }

        public double getD_Motor_ReactantSurplus() {
            return D_Motor_ReactantSurplus;
        }

        public void setD_Motor_ReactantSurplus(double d_Motor_ReactantSurplus) {
            D_Motor_ReactantSurplus = d_Motor_ReactantSurplus;
        }

        public double getD_Motor_AirInput() {
            return D_Motor_AirInput;
        }

        public void setD_Motor_AirInput(double d_Motor_AirInput) {
            D_Motor_AirInput = d_Motor_AirInput;
        }

        public double getD_Motor_SCREntryTemp() {
            return D_Motor_SCREntryTemp;
        }

        public void setD_Motor_SCREntryTemp(double d_Motor_SCREntryTemp) {
            D_Motor_SCREntryTemp = d_Motor_SCREntryTemp;
        }

        public double getD_Motor_SCRExportTemp() {
            return D_Motor_SCRExportTemp;
        }

        public void setD_Motor_SCRExportTemp(double d_Motor_SCRExportTemp) {
            D_Motor_SCRExportTemp = d_Motor_SCRExportTemp;
        }

        public double getD_Motor_DiffPressure() {
            return D_Motor_DiffPressure;
        }

        public void setD_Motor_DiffPressure(double d_Motor_DiffPressure) {
            D_Motor_DiffPressure = d_Motor_DiffPressure;
        }

        public int getD_Motor_CoolantTemp() {
            return D_Motor_CoolantTemp;
        }

        public void setD_Motor_CoolantTemp(int d_Motor_CoolantTemp) {
            D_Motor_CoolantTemp = d_Motor_CoolantTemp;
        }

        public double getD_Motor_TankLevel() {
            return D_Motor_TankLevel;
        }

        public void setD_Motor_TankLevel(double d_Motor_TankLevel) {
            D_Motor_TankLevel = d_Motor_TankLevel;
        }

        public int getD_Motor_LocationStatus() {
            return D_Motor_LocationStatus;
        }

        public void setD_Motor_LocationStatus(int d_Motor_LocationStatus) {
            D_Motor_LocationStatus = d_Motor_LocationStatus;
        }

        public double getD_Motor_Longitude() {
            return D_Motor_Longitude;
        }

        public void setD_Motor_Longitude(double d_Motor_Longitude) {
            D_Motor_Longitude = d_Motor_Longitude;
        }

        public double getD_Motor_Latitude() {
            return D_Motor_Latitude;
        }

        public void setD_Motor_Latitude(double d_Motor_Latitude) {
            D_Motor_Latitude = d_Motor_Latitude;
        }

        public double getD_Motor_Mile() {
            return D_Motor_Mile;
        }

        /**
         * Like the other engine setters, accepts any double unchanged, including negative, NaN or
         * infinite values.
         */
        public void setD_Motor_Mile(double d_Motor_Mile) {
            D_Motor_Mile = d_Motor_Mile;
        }

        /**
         * Status getters return the stored String reference itself; Java strings are immutable, so
         * callers cannot alter the bean through it.
         */
        public String getCatalyst_Status() {
            return Catalyst_Status;
        }

        public void setCatalyst_Status(String catalyst_Status) {
            Catalyst_Status = catalyst_Status;
        }

        public String getHeated_catalyst_Status() {
            return Heated_catalyst_Status;
        }

        public void setHeated_catalyst_Status(String heated_catalyst_Status) {
            Heated_catalyst_Status = heated_catalyst_Status;
        }

        public String getEvaporativ_system_Status() {
            return Evaporativ_system_Status;
        }

        public void setEvaporativ_system_Status(String evaporativ_system_Status) {
            Evaporativ_system_Status = evaporativ_system_Status;
        }

        public String getAir_system_Status() {
            return Air_system_Status;
        }

        public void setAir_system_Status(String air_system_Status) {
            Air_system_Status = air_system_Status;
        }

        public String getSystem_refrigerant_Status() {
            return System_refrigerant_Status;
        }

        public void setSystem_refrigerant_Status(String system_refrigerant_Status) {
            System_refrigerant_Status = system_refrigerant_Status;
        }

        public String getGas_Sensor_Status() {
            return Gas_Sensor_Status;
        }

        public void setGas_Sensor_Status(String gas_Sensor_Status) {
            Gas_Sensor_Status = gas_Sensor_Status;
        }

        public String getGas_Sensor_heater_Status() {
            return Gas_Sensor_heater_Status;
        }

        public void setGas_Sensor_heater_Status(String gas_Sensor_heater_Status) {
            Gas_Sensor_heater_Status = gas_Sensor_heater_Status;
        }

        public String getSystem_EGR() {
            return System_EGR;
        }

        public void setSystem_EGR(String system_EGR) {
            System_EGR = system_EGR;
        }

        public String getCold_start_Status() {
            return Cold_start_Status;
        }

        public void setCold_start_Status(String cold_start_Status) {
            Cold_start_Status = cold_start_Status;
        }

        public String getBoost_pressure_Status() {
            return Boost_pressure_Status;
        }

        public void setBoost_pressure_Status(String boost_pressure_Status) {
            Boost_pressure_Status = boost_pressure_Status;
        }

        public String getDiesel_Particulate_Status() {
            return Diesel_Particulate_Status;
        }

        public void setDiesel_Particulate_Status(String diesel_Particulate_Status) {
            Diesel_Particulate_Status = diesel_Particulate_Status;
        }

        public String getNOx_converting_Status() {
            return NOx_converting_Status;
        }

        /**
         * The parameter has the same name as the field, so this. is required; without it the
         * assignment would write the parameter to itself and leave the field unchanged.
         */
        public void setNOx_converting_Status(String NOx_converting_Status) {
            this.NOx_converting_Status = NOx_converting_Status;
        }

        public String getNMHC_converting_Status() {
            return NMHC_converting_Status;
        }

        /**
         * Same shadowing as the setter above, so this. must stay.
         */
        public void setNMHC_converting_Status(String NMHC_converting_Status) {
            this.NMHC_converting_Status = NMHC_converting_Status;
        }

        public String getMisfire_support() {
            return Misfire_support;
        }

        public void setMisfire_support(String misfire_support) {
            Misfire_support = misfire_support;
        }

        public String getFuel_system_support() {
            return Fuel_system_support;
        }

        public void setFuel_system_support(String fuel_system_support) {
            Fuel_system_support = fuel_system_support;
        }

        public String getComprehensive_component_support() {
            return Comprehensive_component_support;
        }

        /**
         * Like every setter in Data, stores null as readily as any other value; no argument is
         * rejected.
         */
        public void setComprehensive_component_support(String comprehensive_component_support) {
            Comprehensive_component_support = comprehensive_component_support;
        }
    }
}
