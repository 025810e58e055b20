/*
 * Holds a response made of a success flag, a message and a nested data object. The data object
 * carries a title, an image string, a share URL and a list of question entries. Every field is
 * private and exposed by a getter that returns it as stored, so a missing object or list comes
 * back null and missing ints come back 0.
 */
package com.example.cloudcat.cloudcat.ui.jianshen.beans;

import java.util.List;

public class GetSchexeDetailsQuestResBean {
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
        private String title;
        private String imgs;
        private String shareUrl;
        private List<QuestListBean> questList;

        public String getTitle() {
            return title;
        }

        public String getImgs() {
            return imgs;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public List<QuestListBean> getQuestList() {
            return questList;
        }

        public static class QuestListBean {
            private int ids;
            private int selected;
            private boolean show;
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getIds() {
                return ids;
            }

            public int getSelected() {
                return selected;
            }

            public boolean isShow() {
                return show;
            }

            /**
             * This is the only setter in the type, so show is the one field a caller can change
             * after the object is built.
             */
            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}
