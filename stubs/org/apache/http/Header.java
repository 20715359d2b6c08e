// Stand-in for org.apache.http.Header (Apache HttpCore, legacy Android HTTP; not on this build's classpath).
package org.apache.http;

public interface Header {
    String getName();

    String getValue();
}
