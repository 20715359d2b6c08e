package app.subtitle.cue;

import io.bidmachine.media3.extractor.text.SimpleSubtitleDecoder;
import io.bidmachine.media3.extractor.text.Subtitle;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/**
 * A {@link SimpleSubtitleDecoder} that delegates decoding to a {@link SubtitleParser}.
 */
public final class LegacySubtitleDecoder extends SimpleSubtitleDecoder {

    /**
     * The parser that produces legacy subtitles.
     */
    private final SubtitleParser subtitleParser;

    /**
     * The name is passed to the base decoder, and the parser does all the format-specific work.
     */
    public LegacySubtitleDecoder(String name, SubtitleParser subtitleParser) {
        super(name);
        this.subtitleParser = subtitleParser;
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) {
        // Reset clears the parser's carried-over state before parsing, so earlier samples do not
        // leak into this one.
        if (reset) {
            subtitleParser.reset();
        }
        // Only the first size bytes of data are parsed, starting at offset 0; any bytes after size
        // are ignored.
        return subtitleParser.parseToLegacySubtitle(data, 0 /* offset */, size);
    }
}
