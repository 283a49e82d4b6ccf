// Stand-in for the Firebase core plugin's options message from Dart.
package coreplugin;

public final class ConfigOptions {
    public String apiKey;
    public String appId;
    public String databaseUrl;
    public String messagingSenderId;
    public String projectId;
    public String storageBucket;
    public String trackingId;
    public String authDomain;
}
