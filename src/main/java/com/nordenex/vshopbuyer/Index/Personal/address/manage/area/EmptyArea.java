/*
 * Declares no fields or methods; it is an empty class.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage.area;

public class EmptyArea {
}
