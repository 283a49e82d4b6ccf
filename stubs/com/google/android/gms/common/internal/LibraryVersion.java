// Stand-in for Play services' LibraryVersion: reads "version" from the class-path file <library>.properties.
package com.google.android.gms.common.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LibraryVersion {
    private static final LibraryVersion INSTANCE = new LibraryVersion();

    public static LibraryVersion getInstance() {
        return INSTANCE;
    }

    /**
     * Rereads the file on each call; Play services caches each library's version.
     */
    public String getVersion(String libraryName) {
        Properties properties = new Properties();
        try (InputStream in = LibraryVersion.class.getResourceAsStream("/" + libraryName + ".properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
            // unreadable: unknown
        }
        return properties.getProperty("version", "UNKNOWN");
    }
}
