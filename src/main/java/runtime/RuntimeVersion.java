package runtime;

/**
 * The major Java version of the running VM, read from "java.version" ("1.8.0_x" is 8, "11.0.2" is
 * 11); an unreadable version counts as 6.
 */
public final class RuntimeVersion {
    /**
     * Read once, at class load.
     */
    public static final int majorJavaVersion = parse(System.getProperty("java.version"));

    private RuntimeVersion() {
    }

    static int parse(String version) {
        if (version == null) {
            return 6;
        }
        // "1.8.0_x" splits to 1, 8, 0, x. A leading 1 means the old 1.N scheme, so N is the major
        // version.
        String[] parts = version.split("[._]");
        try {
            int first = Integer.parseInt(parts[0]);
            if (first == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            }
            return first;
        } catch (NumberFormatException e) {
            // e.g. "9-ea": the leading digits are the version.
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < version.length() && Character.isDigit(version.charAt(i)); i++) {
                digits.append(version.charAt(i));
            }
            // An empty string, or one that does not start with a digit, counts as 6.
            return digits.length() > 0 ? Integer.parseInt(digits.toString()) : 6;
        }
    }
}
