/*
 * Carries the customer record of a single contract inside the result envelope. The nested Data
 * holds only plain String fields with getters and setters, and nothing is parsed or converted.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetContractInfo reply: data is the one contract's customer details.
 */
public class DialogContractList2Bean extends ResultMsgBean {
    /**
     * If nothing sets data, getData returns null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Every field is a String, so a key the reply lacks leaves null rather than an empty
         * value.
         */
        private String ContractNo;
        private String CustomerName;
        private String LinkName;
        /**
         * CertificateType is text rather than a numeric code, so whatever value arrives is kept as
         * it is.
         */
        private String CertificateType;
        private String CertificateNo;
        /**
         * Phone is a String, so leading zeros and a leading plus sign survive.
         */
        private String Phone;
        private String Address;

        public String getContractNo() {
            return ContractNo;
        }

        public void setContractNo(String contractNo) {
            ContractNo = contractNo;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getLinkName() {
            return LinkName;
        }

        public void setLinkName(String linkName) {
            LinkName = linkName;
        }

        public String getCertificateType() {
            return CertificateType;
        }

        public void setCertificateType(String certificateType) {
            CertificateType = certificateType;
        }

        public String getCertificateNo() {
            return CertificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            CertificateNo = certificateNo;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }
    }
}
