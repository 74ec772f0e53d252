package engine.core;

/**
 * Frame timing of the update thread.
 */
public final class FrameConfig
{
  // Milliseconds of a frame.
  public static long frameInterval = 33L;
}
