// Stand-in for the RongCloud IM SDK (io.rong.imlib.MessageTag), not on Maven Central:
// names a message type ("RC:TxtMsg", ...); typing statuses carry the same name.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * Only value() in this stub; the real annotation also takes a flag.
     */
    String value();
}
