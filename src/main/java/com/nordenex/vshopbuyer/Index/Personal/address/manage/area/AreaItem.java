/*
 * Node of an area tree, where a province holds cities and a city holds districts, carrying a code,
 * a name, two extra strings and its child nodes. Children stay null until setChildren is called.
 * getChildren hands back the stored list itself, so a caller that adds to it changes this node.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage.area;

import java.util.ArrayList;

public class AreaItem {

    private String code;
    private String name;
    private String extraOne;
    private String extraTwo;
    private ArrayList<AreaItem> children;

    public AreaItem() {
    }

    public AreaItem(String code, String name, String extraOne, String extraTwo) {
        this.code = code;
        this.name = name;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
    }

    public ArrayList<AreaItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<AreaItem> children) {
        this.children = children;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getDisplayName() {
        return name;
    }
}
