package whatsapputil;

import app.core2.Logger;

/**
 * Log of the WhatsApp cleaner's message kinds (1 video, 2 image, 3 voice, 4 audio, 5 document,
 * 6 junk).
 */
public final class MessageTypeHelper {
    /**
     * Shared logger; the class holds no state and cannot be instantiated.
     */
    public static final Logger LOG = Logger.forClass(MessageTypeHelper.class);

    private MessageTypeHelper() {
    }
}
