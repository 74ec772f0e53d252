/*
 * Keeps the view it was built for so holders of GameContext.viewCallback can reach it.
 */
package zenlavia.wom;

/**
 * Callback of the game view, kept in GameContext.
 */
public final class ViewCallback
{
  final GameView view;

  ViewCallback(final GameView v)
  {
    view = v;
  }
}
