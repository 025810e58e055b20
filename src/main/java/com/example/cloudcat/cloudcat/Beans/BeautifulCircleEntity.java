/*
 * Holds a circle-posts response: a success flag and a list of posts. Each post carries its author,
 * time, text, a like marker, images, comments and a list of likers. Nested classes mirror the
 * nested arrays of each post. In a post, only the text and the like marker can be changed after
 * parsing. Comment entries are fully settable. Liker entries compare equal by user id alone, so
 * list and set lookups match on that id.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.util.List;

public class BeautifulCircleEntity {
    private boolean success;
    /**
     * Null if the response has no data array.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int mqid;
        private String uname;
        private String headimg;
        private String crdt;
        /**
         * An int flag whose values are not interpreted anywhere in this class.
         */
        private int isdelete;
        private String neirong;
        /**
         * A string rather than a boolean, so callers must compare its text.
         */
        private String myisdz;
        /**
         * Any of the three nested lists may be null when the matching array is missing from the
         * response.
         */
        private List<MqimgsBean> mqimgs;
        private List<GetPlBean> getPl;
        private List<GetdzlistBean> getdzlist;

        public int getMqid() {
            return mqid;
        }

        public String getUname() {
            return uname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCrdt() {
            return crdt;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public List<MqimgsBean> getMqimgs() {
            return mqimgs;
        }

        public String getNeirong() {
            return neirong;
        }

        /**
         * One of the two settable post fields. The change affects only this object.
         */
        public void setNeirong(String neirong) {
            this.neirong = neirong;
        }

        public String getMyisdz() {
            return myisdz;
        }

        /**
         * Lets the like marker be changed in place. Because it is a string, the value written must
         * follow the same text form as the parsed one.
         */
        public void setMyisdz(String myisdz) {
            this.myisdz = myisdz;
        }

        public List<GetPlBean> getGetPl() {
            return getPl;
        }

        public List<GetdzlistBean> getGetdzlist() {
            return getdzlist;
        }

        /**
         * One image of a post, given as two address strings: a small one and a large one.
         */
        public static class MqimgsBean {
            private String smallimgs;
            private String lagerimgs;

            public String getSmallimgs() {
                return smallimgs;
            }

            public String getLagerimgs() {
                return lagerimgs;
            }
        }

        /**
         * One comment entry. It holds a comment id and content, plus the ids, names and a time
         * string of the people involved. Every field has a setter, so an entry can be built by
         * code as well as parsed.
         */
        public static class GetPlBean {
            private int plid;
            private int plzid;
            private String plz;
            private int hfzid;
            private String hfz;
            private String plnr;
            private int isdelete;
            private String pltime;

            public int getPlid() {
                return plid;
            }

            public void setPlid(int plid) {
                this.plid = plid;
            }

            public int getPlzid() {
                return plzid;
            }

            public void setPlzid(int plzid) {
                this.plzid = plzid;
            }

            public String getPlz() {
                return plz;
            }

            public void setPlz(String plz) {
                this.plz = plz;
            }

            public int getHfzid() {
                return hfzid;
            }

            public void setHfzid(int hfzid) {
                this.hfzid = hfzid;
            }

            public String getHfz() {
                return hfz;
            }

            public void setHfz(String hfz) {
                this.hfz = hfz;
            }

            public String getPlnr() {
                return plnr;
            }

            public void setPlnr(String plnr) {
                this.plnr = plnr;
            }

            public int getIsdelete() {
                return isdelete;
            }

            public void setIsdelete(int isdelete) {
                this.isdelete = isdelete;
            }

            public String getPltime() {
                return pltime;
            }

            public void setPltime(String pltime) {
                this.pltime = pltime;
            }
        }

        /**
         * One liker entry. Identity comes from userid alone, and uname is ignored in comparisons.
         */
        public static class GetdzlistBean {
            private String uname;
            private String userid;

            @Override
            public boolean equals(Object o) {
                // Two entries are equal only if the other object is this type and this entry's
                // userid is non-null and equal to the other's. An entry with a null userid equals
                // nothing, itself included, so contains and remove will not find it.
                return o instanceof GetdzlistBean && userid != null && userid.equals(((GetdzlistBean) o).userid);
            }

            @Override
            public int hashCode() {
                // Consistent with equals: equal user ids give equal hashes, and a null id hashes
                // to 0.
                return userid == null ? 0 : userid.hashCode();
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            /**
             * userid has no getter. It can be set here and is read only by equals and hashCode.
             */
            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
