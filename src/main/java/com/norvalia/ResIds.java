/*
 * Each field holds the int of the R.id field it copies, so findViewById with either name finds the
 * same view; the class has no other members.
 */
package com.norvalia;

/**
 * View ids OSerDynamicDetail looks up.
 */
public final class ResIds {
    public static final int back = R.id.back;
    public static final int maintitle = R.id.maintitle;
    public static final int title = R.id.title;
    public static final int bal = R.id.bal;
    public static final int refresh = R.id.refresh;
    public static final int lasttrn = R.id.lasttrn;
    public static final int detail_container = R.id.detail_container;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int btninfo = R.id.btninfo;
    public static final int opr_image = R.id.opr_image;
    public static final int desc = R.id.desc;
}
