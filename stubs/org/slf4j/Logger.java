// Stand-in for org.slf4j.Logger (SLF4J API; served as slf4j-api, not on this build's classpath): only
// the name, as the app's own code calls no logging method through it.
package org.slf4j;

public interface Logger {
    String getName();
}
