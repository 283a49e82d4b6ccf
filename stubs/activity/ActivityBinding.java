// Stand-in for Flutter's ActivityPluginBinding.
package activity;

public interface ActivityBinding {
}
