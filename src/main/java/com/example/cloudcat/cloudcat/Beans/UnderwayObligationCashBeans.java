/*
 * Models a response listing order entries, each with customer name, phone, time, a total and three
 * item lists whose elements hold a name, an integer sl and a double price. None of these classes
 * is Serializable, so instances cannot go through Java serialization, and since they have getters
 * only, their values are filled by reflection.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class UnderwayObligationCashBeans {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xhorderno;
        private String uname;
        private String telphone;
        private String yytime;
        /**
         * The total is a String, not a number, so any arithmetic needs a parse first, and that
         * parse is where a non-numeric value would fail.
         */
        private String totalprice;
        /**
         * Each list getter returns the stored reference, and a list never filled is null rather
         * than empty, so check for null before iterating.
         */
        private List<TclistBean> tclist;
        private List<KxlistBean> kxlist;
        private List<CplistBean> cplist;

        public String getXhorderno() {
            return xhorderno;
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

        public String getTotalprice() {
            return totalprice;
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
         * Unlike the popup bean's tclist item, this one has no tcid and no gold fields, only name,
         * count and price.
         */
        public static class TclistBean {
            private String tcmc;
            private int sl;
            private double price;

            public String getTcmc() {
                return tcmc;
            }

            public int getSl() {
                return sl;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class KxlistBean {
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

        public static class CplistBean {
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
