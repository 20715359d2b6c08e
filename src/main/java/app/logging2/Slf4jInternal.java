package app.logging2;

public final class Slf4jInternal {

    public static ClassContextSecurityManager securityManager;
    public static boolean initialized;

    public static final void printInfo(final String msg) {
        // Every message goes to standard error with the "SLF4J: " prefix.
        System.err.println("SLF4J: " + msg);
    }

    /**
     * This class serves as an extension of the SecurityManager class which exposes the
     * protected getClassContext() operation.
     */
    public static final class ClassContextSecurityManager extends SecurityManager {

        @Override
        public final Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }
}
