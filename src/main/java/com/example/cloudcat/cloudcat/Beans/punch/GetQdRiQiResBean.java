/*
 * Models a response with a success flag and a list of entries holding uid, a qdtime string and an
 * isfgqd flag.
 */
package com.example.cloudcat.cloudcat.Beans.punch;

import java.util.List;

public class GetQdRiQiResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only qdtime has a getter, so uid and isfgqd can be set but never read back through these
     * methods.
     */
    public static class DataBean {
        private int uid;
        private String qdtime;
        private boolean isfgqd;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getQdtime() {
            return qdtime;
        }

        public void setQdtime(String qdtime) {
            this.qdtime = qdtime;
        }

        public void setIsfgqd(boolean isfgqd) {
            this.isfgqd = isfgqd;
        }
    }
}
