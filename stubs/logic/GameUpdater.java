// Stand-in for the game's logic, which this source does not hold: it counts the logic steps.
package logic;

public final class GameUpdater
{
  public static volatile int steps = 0;

  public static void update()
  {
    steps++;
  }
}
