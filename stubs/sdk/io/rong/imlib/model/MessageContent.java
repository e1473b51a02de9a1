// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
    /** Plain text shown for the message in the conversation views. */
    public abstract String getDigest();
}
