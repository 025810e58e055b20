/*
 * Response shape for the category menu request: a success flag, a message and a list of Data
 * entries. StorePresenter.getNewProMenu accepts it only when success is true and data is not null,
 * and KindProListActivity hands it to its filter popup.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.bean;

import java.util.List;

public class GetNewProMenuResBean {
    private boolean success;
    private String msg;
    private List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int ids;
        private String tname;
        private String commimgs;
        private int ptype;
        private int sfyrj;
        /**
         * Only check has a setter, so it is the one per-entry value the client changes after
         * parsing; it starts as false.
         */
        private boolean check;

        public int getIds() {
            return ids;
        }

        public String getTname() {
            return tname;
        }

        public String getCommimgs() {
            return commimgs;
        }

        public int getPtype() {
            return ptype;
        }

        public int getSfyrj() {
            return sfyrj;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
