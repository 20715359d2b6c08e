package checks;

public final class ObjectChecks {
    private ObjectChecks() {
    }

    /**
     * The object is returned, so the check can be used inline in an assignment.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
