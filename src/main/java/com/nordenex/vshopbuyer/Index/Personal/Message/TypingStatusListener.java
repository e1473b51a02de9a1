/*
 * Turns IM typing-status events into title-bar messages for the ConversationActivity it holds.
 * Events for other conversations are dropped; for the current one, an empty status set restores
 * the title, and otherwise the first status's content type picks typing, speaking or the plain
 * title.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;

class TypingStatusListener implements RongIMClient.TypingStatusListener {
    final ConversationActivity activity;

    TypingStatusListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypingStatusChanged(Conversation.ConversationType conversationType, String targetId, Collection<TypingStatus> typingStatusSet) {
        //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
        if (conversationType == activity.conversationType && targetId.equals(activity.targetId)) {
            int count = typingStatusSet.size();
            if (count == 0) {//当集合的数量为0时，说明对方并没有处于输入状态，那么标题栏显示的永远是会话的名称
                activity.handler.sendEmptyMessage(ConversationActivity.MSG_RESET_TITLE);
                return;
            }
            // Only the first status is examined; when there are several, the rest are ignored.
            TypingStatus status = typingStatusSet.iterator().next();
            String objectMessageName = status.getTypingContentType();
            // Content types are compared with the @MessageTag values declared on the text and
            // voice message classes, so a text tag maps to MSG_TYPING and a voice tag to
            // MSG_SPEAKING.
            MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
            MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
            if (objectMessageName.equals(textTag.value())) {//对方正在输入
                activity.handler.sendEmptyMessage(ConversationActivity.MSG_TYPING);
            } else if (objectMessageName.equals(voiceTag.value())) {//对方正在讲话
                activity.handler.sendEmptyMessage(ConversationActivity.MSG_SPEAKING);
            } else {//其他类型，那么标题栏显示仍然是会话的名称
                activity.handler.sendEmptyMessage(ConversationActivity.MSG_RESET_TITLE);
            }
        }
    }
}
