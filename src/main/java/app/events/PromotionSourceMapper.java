package app.events;

/**
 * Names the promotion source a channel id stands for: channel 0 is the store's own (organic)
 * install, any other the channel by its number.
 */
public final class PromotionSourceMapper {
    public static String fromChannel(int channelId) {
        // For example, 0 gives "organic" and 7 gives "channel_7".
        return channelId == 0 ? "organic" : "channel_" + channelId;
    }
}
