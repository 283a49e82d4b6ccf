// Stand-in for Flutter's DartExecutor: holds the engine's messenger.
package io.flutter.embedding.engine.dart;

public final class DartExecutor {
    public final DartMessenger r = new DartMessenger();
}
