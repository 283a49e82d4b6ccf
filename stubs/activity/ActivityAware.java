// Stand-in for Flutter's ActivityAware.
package activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivity();

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);
}
