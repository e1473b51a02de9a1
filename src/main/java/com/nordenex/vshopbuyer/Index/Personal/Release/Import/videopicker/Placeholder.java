/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

class Placeholder {
}
