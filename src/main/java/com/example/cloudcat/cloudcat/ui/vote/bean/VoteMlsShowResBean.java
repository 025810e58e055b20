/*
 * Holds a vote ranking reply: a success flag and a list of rows, each with a name, an image string
 * loaded by Glide, a store name and a vote count, which VoteRvAdapter reads. A missing votecount
 * reads as 0.
 */
package com.example.cloudcat.cloudcat.ui.vote.bean;

import java.util.List;

public class VoteMlsShowResBean {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        private String uimage;
        private String storename;
        private int votecount;

        public String getUname() {
            return uname;
        }

        public String getUimage() {
            return uimage;
        }

        public String getStorename() {
            return storename;
        }

        public int getVotecount() {
            return votecount;
        }
    }
}
