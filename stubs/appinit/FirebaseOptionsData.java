// Stand-in for Firebase's FirebaseOptions: the seven values, kept as given.
package appinit;

public final class FirebaseOptionsData {
    public final String appId;
    public final String apiKey;
    public final String databaseUrl;
    public final String trackingId;
    public final String senderId;
    public final String storageBucket;
    public final String projectId;

    public FirebaseOptionsData(String appId, String apiKey, String databaseUrl, String trackingId,
            String senderId, String storageBucket, String projectId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.trackingId = trackingId;
        this.senderId = senderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
