// Stand-in for org.apache.http.client.ResponseHandler (Apache HttpClient, legacy Android HTTP; not on
// this build's classpath).
package org.apache.http.client;

import org.apache.http.HttpResponse;

import java.io.IOException;

public interface ResponseHandler<T> {
    T handleResponse(HttpResponse response) throws IOException;
}
