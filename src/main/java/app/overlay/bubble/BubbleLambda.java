/*
 * Bundles three unrelated callbacks behind Function1, each reading its captured values from first,
 * second and third. Kind 0 takes an updated offer map and redraws the service's map entities for
 * the panel's height. Kind 1 forwards its captured values. Any other kind completes a
 * CompletableDeferred from the outcome of a finished Deferred.
 */
package app.overlay.bubble;

import D.X0_2;

import android.content.Context;
import android.widget.LinearLayout;

import com.evrevo.driver.overlay.QuickBubbleOverlayService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import java.util.concurrent.CancellationException;

import org.maplibre.android.maps.MapLibreMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

// Several small callbacks in one class, picked by kind
public final class BubbleLambda implements Function1 {
  public final int kind;
  public final Object first, second, third;

  public BubbleLambda(final Object first, final Object second, final Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (this.kind) {
      case 0: {
        final QuickBubbleOverlayService service = (QuickBubbleOverlayService)this.first;
        final LinearLayout panel = (LinearLayout)this.second;
        final Ref.IntRef state = (Ref.IntRef)this.third;
        final Map updatedOffer = (Map)arg;
        final Map offerData = QuickBubbleOverlayService.tripOfferData;
        Intrinsics.checkNotNullParameter(updatedOffer, "updatedOffer");
        final MapLibreMap map = service.mapInstance;
        // Nothing is drawn until a map instance has been stored on the service.
        if (map != null) {
          int panelHeight = panel.getHeight();
          int height;
          // A panel that is not laid out yet reports 0, so the last positive height kept in the
          // IntRef is used instead; for example, 0 now and 520 stored gives 520.
          if (panelHeight > 0) {
            height = panelHeight;
          } else {
            height = state.element;
          }

          service.renderMapEntities(map, updatedOffer, height);
        }

        return Unit.INSTANCE;
      }
      case 1: {
        final X0_2 processOffer = (X0_2)this.first;
        final J.y_2 trip = (J.y_2)this.second;
        final Context context = (Context)this.third;
        final Void it = (Void)arg;
        // Calls f on the first value with the second value and the context's main executor; arg is
        // a Void, so null is returned.
        processOffer.f(trip, context.getMainExecutor());
        return it;
      }
    }

    final Deferred deferred = (Deferred)this.first;
    CompletableDeferred continuation = (CompletableDeferred)this.second;
    final Function1 callback = (Function1)this.third;
    Throwable error = (Throwable)arg;
    Intrinsics.checkNotNullParameter(deferred, "<this>");
    // A null error means the Deferred finished normally, so its value goes through callback and
    // completes continuation. A CancellationException cancels continuation, and any other
    // throwable completes it exceptionally.
    if (error != null) {
      if (error instanceof CancellationException) {
        continuation.cancel((CancellationException)error);
      } else {
        continuation.completeExceptionally(error);
      }
    } else {
      continuation.complete(callback.invoke(deferred.getCompleted()));
    }

    return Unit.INSTANCE;
  }
}
