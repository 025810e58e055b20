/*
 * Models a response listing group entries, each with ids, order number, names, dates, an image
 * string, price, address, two integer flags, endcount, invitecode and a list of people given by
 * name and head image. The outer response is not Serializable, but each entry and each person is,
 * so single entries can be serialized while the full response cannot.
 */
package com.example.cloudcat.cloudcat.Beans.pintuan;

import java.io.Serializable;
import java.util.List;

public class GetMyPGroupListResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializing an entry also writes its peoplist elements, which PeoplistBean allows, and the
     * List implementation held must be serializable as well.
     */
    public static class DataBean implements Serializable {
        private int ids;
        private String bgorderno;
        private String mlsname;
        /**
         * Dates such as crdt, endtime and receivedt are plain strings, so any ordering or time
         * arithmetic needs parsing first.
         */
        private String crdt;
        private String gname;
        private String subtitle;
        private String mimgs;
        private String endtime;
        private double price;
        private String receivedt;
        /**
         * isConReceipt and isShare are ints, not booleans, so callers test them by numeric
         * comparison rather than as true or false.
         */
        private int isConReceipt;
        private int isShare;
        private String saddress;
        private int endcount;
        private String invitecode;
        private List<PeoplistBean> peoplist;

        public int getIds() {
            return ids;
        }

        public String getBgorderno() {
            return bgorderno;
        }

        public String getMlsname() {
            return mlsname;
        }

        public String getCrdt() {
            return crdt;
        }

        public String getGname() {
            return gname;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getMimgs() {
            return mimgs;
        }

        public String getEndtime() {
            return endtime;
        }

        public double getPrice() {
            return price;
        }

        public String getReceivedt() {
            return receivedt;
        }

        public int getIsConReceipt() {
            return isConReceipt;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getSaddress() {
            return saddress;
        }

        public int getEndcount() {
            return endcount;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public List<PeoplistBean> getPeoplist() {
            return peoplist;
        }

        public static class PeoplistBean implements Serializable {
            private String uname;
            private String headimg;

            public String getUname() {
                return uname;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
