/*
 * Global switch the view reads: while ignoreTouch is set, touches go unconsumed.
 */
package engine.input;

/**
 * Input switches of the game.
 */
public final class InputState
{
  public static boolean ignoreTouch = false;
}
