package app.overlay.bubble;

import kotlin.Pair;

// The screen size and the bubble size; positions are kept so that the whole bubble stays visible.
public final class ScreenBounds {
  public final int width;
  public final int height;
  public final int bubbleWidth;
  public final int bubbleHeight;

  public ScreenBounds(int width, int height, int bubbleWidth, int bubbleHeight) {
    this.width = width;
    this.height = height;
    this.bubbleWidth = bubbleWidth;
    this.bubbleHeight = bubbleHeight;
  }

  // A screen smaller than the bubble pins it at 0.
  public Pair clamp(int x, int y) {
    int newX = Math.max(0, Math.min(x, width - bubbleWidth));
    int newY = Math.max(0, Math.min(y, height - bubbleHeight));
    return new Pair(newX, newY);
  }
}
