/*
 * Base for request objects that keeps string parameters and arbitrary object tags in two
 * per-instance maps, reports POST as its method unless overridden, and turns a JsonResponse into a
 * result with Gson when a subclass supplies a target type. Subclasses must provide path(); url()
 * passes that path through dealUrl, which returns it unchanged.
 */
package com.ralsario.myretrofitlib.entity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class BaseRequest<T> implements IParser<T>, IRequest {
    /**
     * One Gson shared by every request through gson(); a subclass overrides gson() rather than
     * replacing this instance.
     */
    public static final Gson DEFAULT_GSON = new Gson();
    private int id;  // request id

    private HashMap<String, String> mRequestMaps;
    private HashMap<String, Object> mTags;
    private String mCacheKey;

    public BaseRequest() {
        mRequestMaps = new HashMap<>();
        mTags = new HashMap<>();
    }

    /**
     * @return request id
     */
    public int getId() {
        return id;
    }

    /**
     * set request id
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 添加Tags
     *
     * @param key
     * @param value
     */
    public void addKeyValueTag(String key, Object value) {
        // Putting the same key again replaces the earlier tag value.
        mTags.put(key, value);
    }

    /**
     * 通过Tag获取对应数据(Object)
     *
     * @param tag
     * @return
     */
    public Object getKeyValueByTag(String tag) {
        return mTags.get(tag);
    }

    /**
     * request url
     *
     * @return
     */
    public String url() {
        String path = this.path();
        return dealUrl(path);
    }

    public HashMap<String, String> getReqMaps() {
        if (enableCommonParams()) {
        }
        return mRequestMaps;
    }

    protected Gson gson() {
        return DEFAULT_GSON;
    }

    public void addParams(String key, String value) {
        // A repeated key overwrites the earlier parameter value.
        mRequestMaps.put(key, value);
    }

    @Override
    public int method() {
        return POST;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parse(JsonResponse jsonResponse) {
        // With a non-null type, only the body element is deserialized into it. With null, the
        // whole JsonResponse is returned through an unchecked cast, so a mismatched T shows up
        // only where the caller uses the result.
        Type type = getTypeToken();
        if (type != null) {
            return gson().fromJson(jsonResponse.getBodyElement(), type);
        }
        return (T) jsonResponse;
    }

    @Override
    public abstract String path();

    /**
     * The default null makes parse() return the raw JsonResponse; override this to return the full
     * generic type to deserialize into.
     */
    public Type getTypeToken() {
        return null;
    }

    private String dealUrl(String url) {
        if (url.startsWith("http:")) {

        } else {
        }
        return url;
    }

    public boolean enableOffline() {
        return false;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    protected boolean enableCommonParams() {
        return true;
    }
}
