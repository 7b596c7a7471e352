/*
 * Makes an OkHttp Cookie serialisable by writing its fields by hand, since both cookie fields are
 * transient. Serialisation writes the wrapped cookie. Deserialisation rebuilds a new Cookie into
 * clientCookies, which getCookies then prefers over the original.
 */
package com.pelnotor.downloader.network.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * 可序列化的OkHttp的Cookies
 */

public class SerializableOkHttpCookies implements Serializable {

    /**
     * After deserialisation this final transient field stays null, so readers must go through
     * getCookies.
     */
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies){
        this.cookies = cookies;
    }

    public Cookie getCookies(){
        Cookie bestCookie = cookies;
        if(clientCookies!=null){
            bestCookie = clientCookies;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    /**
     * Reads in exactly the order writeObject writes: name, value, expiry, domain and path, then
     * four flags. Changing one side without the other misreads the stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String)in.readObject();
        String value = (String)in.readObject();
        long expiresAt = in.readLong();
        String domain = (String)in.readObject();
        String path = (String)in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not used
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder().name(name).value(value).expiresAt(expiresAt);
        // hostOnly decides whether the domain is restored as a host-only match or as a domain
        // match that also covers subdomains.
        builder = hostOnly?builder.hostOnlyDomain(domain):builder.domain(domain);
        builder = builder.path(path);
        builder = secure?builder.secure():builder;
        builder = httpOnly?builder.httpOnly():builder;
        clientCookies = builder.build();

    }
}
