/*
 * Replays every event held in the public pending list to a newly attached Flutter event listener,
 * then empties the list and keeps the sink until cancel clears it.
 */
package unnamed;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class BufferingStreamHandler implements EventChannel.StreamHandler {
   public EventChannel.EventSink sink;
   public final ArrayList pending = new ArrayList();

   @Override
   public final void onCancel(Object arguments) {
      this.sink = null;
   }

   @Override
   public final void onListen(Object arguments, EventChannel.EventSink events) {
      // Flush events buffered while no listener was attached.
      Iterator iterator = this.pending.iterator();

      while(iterator.hasNext()) {
         Object event = iterator.next();
         // Each buffered element must be a Map; if the cast throws, the list is not cleared and
         // the sink is not stored.
         events.success((Map)event);
      }

      this.pending.clear();
      this.sink = events;
   }
}
