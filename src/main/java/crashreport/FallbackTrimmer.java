package crashreport;

import app.crash.StackTraceTrimmer;

/**
 * The last trimmer: keeps the first and last halves of the allowed length, dropping the middle.
 */
public final class FallbackTrimmer implements StackTraceTrimmer {
    public final int maxLength;

    public FallbackTrimmer(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        // Traces that already fit are returned as the same array, not a copy.
        if (elements.length <= maxLength) {
            return elements;
        }
        // Odd lengths give the extra frame to the tail: maxLength 7 keeps the first 3 frames and
        // the last 4.
        int head = maxLength / 2;
        int tail = maxLength - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxLength];
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
