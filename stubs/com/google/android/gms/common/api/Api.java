// Stand-in for Play services' Api: an API descriptor with its name, client builder and client key, and
// the nested ApiOptions, ClientKey and AbstractClientBuilder types.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;
    private final AbstractClientBuilder clientBuilder;
    private final ClientKey clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
    }

    public static final class ClientKey {
    }

    public abstract static class AbstractClientBuilder {
    }
}
