/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. writeObject writes the
 * cookie's fields in a fixed order, and readObject reads them back in that same order to build a
 * new Cookie. Callers use getCookie, which returns the rebuilt cookie after deserialization and
 * the wrapped one otherwise.
 */
package com.ralsario.myretrofitlib.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * okhttp Cookie 序列化
 */

public class SerializableHttpCookie implements Serializable {

    /**
     * Both fields are transient, so default serialization skips them and the custom writeObject
     * and readObject methods carry the cookie's content instead.
     */
    private final transient Cookie mCookie;
    private transient Cookie mClientCookie;

    private static final long serialVersionUID = -2261359024387585150L;

    public SerializableHttpCookie(Cookie cookie) {
        this.mCookie = cookie;
    }

    /**
     * After deserialization mCookie is null because transient fields are not restored, so the
     * rebuilt mClientCookie is returned instead.
     */
    public Cookie getCookie() {
        Cookie bestCookie = mCookie;
        if (mClientCookie != null) {
            bestCookie = mClientCookie;
        }
        return bestCookie;
    }

    /**
     * The order of writes here must match readObject exactly; adding or reordering a field breaks
     * reading of data already stored.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(mCookie.name());
        out.writeObject(mCookie.value());
        out.writeLong(mCookie.expiresAt());
        out.writeObject(mCookie.domain());
        out.writeObject(mCookie.path());
        out.writeBoolean(mCookie.secure());
        out.writeBoolean(mCookie.httpOnly());
        out.writeBoolean(mCookie.hostOnly());
        out.writeBoolean(mCookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not used when rebuilding the cookie
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // hostOnly selects hostOnlyDomain, so the rebuilt cookie matches only that exact host and
        // not its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        mClientCookie = builder.build();
    }
}
