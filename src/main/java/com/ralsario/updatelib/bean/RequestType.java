/*
 * HTTP method for the update check; UpdateConfig defaults to GET.
 */
package com.ralsario.updatelib.bean;

public enum RequestType {
    GET, POST
}
