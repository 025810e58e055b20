/*
 * Models a reply holding a success flag, a message and a list of order entries, each with its own
 * nested list of TclistBean rows. The entry and row types implement Serializable so a parsed entry
 * can be passed whole through Java serialization; the outer wrapper does not.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.io.Serializable;
import java.util.List;

public class ForOrderServiceFragmentBeans {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable lets one entry be written out as a unit; its tclist field only serializes if
     * the list object at runtime is itself Serializable.
     */
    public static class DataBean implements Serializable {
        private String xhorderno;
        private String mlsid;
        private String mlsname;
        private String telphone;
        private String yytime;
        private String yytype;
        private String zongjia;
        private List<TclistBean> tclist;

        public String getXhorderno() {
            return xhorderno;
        }

        public String getMlsid() {
            return mlsid;
        }

        public String getMlsname() {
            return mlsname;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getYytime() {
            return yytime;
        }

        public String getYytype() {
            return yytype;
        }

        public String getZongjia() {
            return zongjia;
        }

        public List<TclistBean> getTclist() {
            return tclist;
        }

        public static class TclistBean implements Serializable {
            private String tcname;
            /**
             * The only numeric field in a row; it reads 0 when absent, the same as a real zero.
             */
            private int sycs;
            private String total;
            private String yqname;

            public String getTcname() {
                return tcname;
            }

            public int getSycs() {
                return sycs;
            }

            public String getTotal() {
                return total;
            }

            public String getYqname() {
                return yqname;
            }
        }
    }
}
