/*
 * Single-method contract through which numbered game events and their data reach a handler.
 */
package engine;

/**
 * Receives the game's events by number, such as 18 for a back key that the platform took.
 */
public interface EventHandler
{
  void handleEvent(int event, Object data);
}
