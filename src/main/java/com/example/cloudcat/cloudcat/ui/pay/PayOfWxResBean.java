/*
 * Holds a payment reply whose data is a nested object of signed order parameters: app and partner
 * IDs, prepay ID, package value, nonce, timestamp and signature, all kept as strings. No setters
 * exist, so instances come only from a parser that writes the fields directly.
 */
package com.example.cloudcat.cloudcat.ui.pay;

public class PayOfWxResBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java reserved word, so this field cannot use that exact name.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
