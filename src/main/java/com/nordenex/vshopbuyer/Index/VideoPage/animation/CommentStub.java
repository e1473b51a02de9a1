/*
 * An empty public class with no fields or methods.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.animation;

public class CommentStub {
}
