// Stand-in for RongCloud IMLib's Conversation model: the conversation types.
package io.rong.imlib.model;

import java.util.Locale;

/**
 * Holds only the conversation types, four of IMLib's.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM;

        /** The lower-case name used in rong:// links. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
