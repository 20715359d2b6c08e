// Stand-in for org.slf4j.ILoggerFactory (SLF4J API; served as slf4j-api, not on this build's classpath).
package org.slf4j;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
