/*
 * An empty package-private class that declares no fields or methods.
 */
package com.nordenex.vshopbuyer.Library.Widget.Spinner;

class SpinnerStub {
}
