// Stand-in for org.apache.http.StatusLine (Apache HttpCore, legacy Android HTTP; not on this build's classpath).
package org.apache.http;

public interface StatusLine {
    int getStatusCode();

    String getReasonPhrase();
}
