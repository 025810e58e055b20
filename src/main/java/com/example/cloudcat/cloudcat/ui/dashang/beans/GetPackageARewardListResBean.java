/*
 * Response model for the reward choices: a success flag, a msg and one DataBean holding isAdd and
 * a list of lists of ListBean.
 */
package com.example.cloudcat.cloudcat.ui.dashang.beans;

import java.util.List;

public class GetPackageARewardListResBean {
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
        private int isAdd;
        /**
         * Each inner list is one row in RootDaShangRvAdapter, and its entries are that row's price
         * buttons, in order.
         */
        private List<List<ListBean>> list;

        public int getIsAdd() {
            return isAdd;
        }

        public List<List<ListBean>> getList() {
            return list;
        }

        public static class ListBean {
            private int ids;
            /**
             * 1 marks the checked entry. setSelected is the only setter in these classes, and
             * RootDaShangRvAdapter calls it when the user changes a choice.
             */
            private int selected;
            private String mlsname;
            private String price;

            public int getIds() {
                return ids;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public String getMlsname() {
                return mlsname;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
