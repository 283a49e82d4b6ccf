// Stand-in for Play services' LibraryVersion: reads "version" from the class-path file <library>.properties.
package versions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class VersionLookup {
    public static final VersionLookup shared = new VersionLookup();

    public String versionOf(String library) {
        Properties properties = new Properties();
        try (InputStream in = VersionLookup.class.getResourceAsStream("/" + library + ".properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
            // unreadable: unknown
        }
        return properties.getProperty("version", "UNKNOWN");
    }
}
