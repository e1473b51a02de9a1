/*
 * Declares a public class with no fields or methods.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

public class ReleaseConstants {

}
