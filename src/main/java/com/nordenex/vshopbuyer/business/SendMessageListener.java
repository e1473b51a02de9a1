/*
 * Passes outgoing IM messages through unchanged. After each send that did not fail, it mirrors the
 * message to the app server through MessageApi.sendMessage when the target is one of IMCenter's
 * special user ids. Text messages send their own content, while image, voice, rich, location and
 * any other content types send a fixed label instead. The server call passes no callback, so its
 * result is ignored.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.address.MessageApi;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

class SendMessageListener implements RongIM.OnSendMessageListener {
    final IMCenter center;

    SendMessageListener(IMCenter center) {
        this.center = center;
    }

    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Failed sends are never mirrored, and false is returned in every case.
        if (message.getSentStatus() != Message.SentStatus.FAILED) {
            if (center.isSpecialUid(message.getTargetId())) {
                MessageContent msgContent = message.getContent();
                String text = "";
                if (msgContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) msgContent;
                    text = textMessage.getContent();
                } else if (msgContent instanceof ImageMessage) {
                    text = "unsupported_image";
                } else if (msgContent instanceof VoiceMessage) {
                    text = "unsupported_voice";
                } else if (msgContent instanceof RichContentMessage) {
                    text = "unsupported_rich";
                } else if (msgContent instanceof LocationMessage) {
                    text = "unsupported_location";
                } else {
                    text = "unknown_msg";
                }

                // The text or label goes out with the same target id that the IM message used.
                MessageApi.sendMessage(text, message.getTargetId(), null);
            }
        }

        return false;
    }
}
