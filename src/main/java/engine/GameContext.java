/*
 * Process-wide slots that GameView and GameActivity fill and other classes read, so each stays
 * null until its writer has run.
 */
package engine;

import java.lang.ref.WeakReference;

import J2meToAndriod.bridge.PlatformBridge;
import zenlavia.wom.GameRenderer;
import zenlavia.wom.GameView;
import zenlavia.wom.ViewCallback;

/**
 * The game's shared statics, filled by GameView and GameActivity.
 */
public final class GameContext
{
  public static PlatformBridge platformBridge;
  public static GameView gameView;
  public static ViewCallback viewCallback;
  /**
   * Weak, so this slot alone does not keep the renderer alive.
   */
  public static WeakReference<GameRenderer> rendererRef;
  public static boolean skipRenderThread = false;
  public static EventHandler eventHandler;
}
