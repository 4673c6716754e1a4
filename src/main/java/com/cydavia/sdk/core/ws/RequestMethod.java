/*
 * Names the two HTTP methods a request can use; GET.ordinal() is 0 and POST.ordinal() is 1.
 */
package com.cydavia.sdk.core.ws;

/**
 * HTTP method a DataReader sends its request with.
 */
public enum RequestMethod {
    GET, POST
}
