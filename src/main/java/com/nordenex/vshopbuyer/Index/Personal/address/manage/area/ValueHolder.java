/*
 * Wraps one mutable String, set at construction and read or replaced later; null is accepted.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage.area;

public class ValueHolder {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
