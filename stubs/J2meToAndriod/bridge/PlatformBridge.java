// Stand-in for the game's bridge from its J2ME code to Android, which this source does not hold:
// it keeps the events handed to it.
package J2meToAndriod.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import engine.EventHandler;

public final class PlatformBridge
  implements EventHandler
{
  public final List<Integer> events = new CopyOnWriteArrayList<>();

  @Override
  public void handleEvent(final int event, final Object data)
  {
    events.add(event);
  }
}
