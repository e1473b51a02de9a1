/*
 * An empty package-private class with no fields or methods.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

class EmptyStub {
}
