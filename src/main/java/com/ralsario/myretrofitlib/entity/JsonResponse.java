package com.ralsario.myretrofitlib.entity;

import com.google.gson.JsonElement;

/**
 * A parsed JSON reply; IParser reads its body.
 */
public class JsonResponse {
    private final JsonElement bodyElement;

    public JsonResponse(JsonElement bodyElement) {
        this.bodyElement = bodyElement;
    }

    public JsonElement getBodyElement() {
        return bodyElement;
    }
}
