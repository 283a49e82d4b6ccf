// Stand-in for the Dart side's view of a method-call reply.
package io.flutter.embedding.engine.dart;

import channels.ChannelReply;

public final class Reply implements ChannelReply {
    public String kind;
    public Object value;
    public String code;
    public String message;

    @Override
    public void success(Object result) {
        kind = "success";
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        kind = "error";
        this.code = code;
        this.message = message;
        value = details;
    }

    @Override
    public void notImplemented() {
        kind = "notImplemented";
    }

    @Override
    public String toString() {
        return "error".equals(kind) ? "error " + code + " " + message : "success".equals(kind) ? "success " + value : kind;
    }
}
