/*
 * Carries a combo's id, count and name. It implements Serializable, so it can travel in an Intent
 * or a Bundle. The fields have setters only.
 */
package com.example.cloudcat.cloudcat.Beans;

import java.io.Serializable;

public class CombTaocaoBeans implements Serializable {
    private int yid;
    private int yycs;
    private String tcname;

    public void setYid(int yid) {
        this.yid = yid;
    }

    public void setYycs(int yycs) {
        this.yycs = yycs;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }
}
