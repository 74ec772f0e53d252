// Stand-in for the game's native core, which this source does not hold: it keeps the held keys
// and counts the frames it is called for.
package engine.core;

public final class NativeGame
{
  // Bit set of the key flags held down; only the UI thread changes it.
  public static volatile int heldKeys = 0;
  public static volatile int updates = 0;
  public static volatile int pausedUpdates = 0;

  public static void keyPressed(final int flag)
  {
    heldKeys |= flag;
  }

  public static void keyReleased(final int flag)
  {
    heldKeys &= ~flag;
  }

  public static void update()
  {
    updates++;
  }

  public static void updatePaused()
  {
    pausedUpdates++;
  }
}
