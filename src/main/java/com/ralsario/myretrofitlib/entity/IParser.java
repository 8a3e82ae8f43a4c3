/*
 * Converts a JsonResponse into a typed result; BaseRequest implements it.
 */
package com.ralsario.myretrofitlib.entity;

public interface IParser<T> {
    T parse(JsonResponse jsonResponse);
}
