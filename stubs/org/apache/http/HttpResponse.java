// Stand-in for org.apache.http.HttpResponse (Apache HttpCore, legacy Android HTTP; not on this build's classpath).
package org.apache.http;

public interface HttpResponse {
    StatusLine getStatusLine();

    Header getFirstHeader(String name);
}
