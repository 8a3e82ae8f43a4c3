/*
 * Describes a request by a method code, one of the four constants, and its path.
 */
package com.ralsario.myretrofitlib.entity;

public interface IRequest {
    int DOWNLOAD = 3987;
    int GET = 3985;
    int POST = 3986;
    int UPLOAD = 3988;

    int method();

    String path();
}
