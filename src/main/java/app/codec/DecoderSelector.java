/*
 * Declares how decoder lists are fetched for a MIME type and its secure and tunneling flags.
 */
package app.codec;

import java.util.List;

public interface DecoderSelector {
    /**
     * The shared default passes each query straight to MediaCodecUtil.
     */
    public static final DecoderInfoProvider DEFAULT_SELECTOR = new DecoderInfoProvider();

    List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException;
}
