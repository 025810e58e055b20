/*
 * Models a response whose data is a list of order entries, each with customer and appointment
 * strings, an amount, a points count and three item lists: tclist, kxlist and cplist. Every class
 * here implements Serializable, so a whole entry, nested lists included, can go through Java
 * serialization as one object graph. Apart from setInputgold, fields have only getters, so from
 * outside the class their values can be set only by reflection or deserialization.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.io.Serializable;
import java.util.List;

public class TuiSongCashPopupBeans implements Serializable {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializing an entry also writes each element of its lists, so this class and all three
     * nested item types must be Serializable, and so must the List implementation held.
     */
    public static class DataBean implements Serializable {
        private String xhorderno;
        private int type;
        private String uname;
        private String telphone;
        private String yytime;
        private String mlsname;
        private String mlsface;
        /**
         * totalprice is a double here, unlike the String totals in the other order beans, so it
         * can be added up directly but may show binary rounding if printed unformatted.
         */
        private double totalprice;
        private int myjifen;
        private List<TclistBean> tclist;
        private List<KxlistBean> kxlist;
        private List<CplistBean> cplist;

        public String getXhorderno() {
            return xhorderno;
        }

        public int getType() {
            return type;
        }

        public String getUname() {
            return uname;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getYytime() {
            return yytime;
        }

        public String getMlsname() {
            return mlsname;
        }

        public String getMlsface() {
            return mlsface;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public int getMyjifen() {
            return myjifen;
        }

        public List<TclistBean> getTclist() {
            return tclist;
        }

        public List<KxlistBean> getKxlist() {
            return kxlist;
        }

        public List<CplistBean> getCplist() {
            return cplist;
        }

        /**
         * tclist items carry an id and two integer fields, paygold and inputgold, beyond the name,
         * sl and price that kxlist and cplist items have.
         */
        public static class TclistBean implements Serializable {
            private String tcid;
            private String tcmc;
            private int sl;
            private double price;
            private int paygold;
            private int inputgold;

            public String getTcid() {
                return tcid;
            }

            public String getTcmc() {
                return tcmc;
            }

            public int getSl() {
                return sl;
            }

            public double getPrice() {
                return price;
            }

            public int getPaygold() {
                return paygold;
            }

            public int getInputgold() {
                return inputgold;
            }

            /**
             * This is the only setter in the file, so inputgold is the one value callers can
             * change after the object is filled.
             */
            public void setInputgold(int inputgold) {
                this.inputgold = inputgold;
            }
        }

        /**
         * kxlist and cplist items share the same shape: a name, an integer sl and a double price.
         */
        public static class KxlistBean implements Serializable {
            private String kxname;
            private int sl;
            private double price;

            public String getKxname() {
                return kxname;
            }

            public int getSl() {
                return sl;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class CplistBean implements Serializable {
            private String pname;
            private int sl;
            private double price;

            public String getPname() {
                return pname;
            }

            public int getSl() {
                return sl;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
