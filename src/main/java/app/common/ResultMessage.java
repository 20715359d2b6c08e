package app.common;

/**
 * The title and message shown on a task result screen.
 */
public final class ResultMessage {
    public final CharSequence title;
    public final CharSequence message;

    /**
     * CharSequence lets styled text, such as a SpanBuilder result, keep its spans.
     */
    public ResultMessage(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }
}
