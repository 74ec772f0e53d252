/*
 * Owns the GameView for the activity's lifetime and wires the event handler once the view exists.
 */
package zenlavia.wom;

import android.app.Activity;
import android.os.Bundle;

import engine.GameContext;

/**
 * Starts the game: shows a GameView and hands the activity's pause, resume and end to it.
 */
public final class GameActivity
  extends Activity
{
  GameView view;

  @Override
  protected final void onCreate(final Bundle state)
  {
    super.onCreate(state);
    view = new GameView(this);
    // Copies whatever platformBridge holds at this point, so it must already be filled; a later
    // change to it is not followed.
    GameContext.eventHandler = GameContext.platformBridge;
    setContentView(view);
  }

  @Override
  protected final void onPause()
  {
    super.onPause();
    view.paused = true;
    view.onPause();
  }

  @Override
  protected final void onResume()
  {
    super.onResume();
    view.paused = false;
    view.onResume();
  }

  @Override
  protected final void onDestroy()
  {
    // Set first so the thread woken below finds it and ends instead of waiting again.
    view.stopped = true;
    // Wakes the update thread if it still waits for a frame that no longer comes.
    view.renderThread.interrupt();
    super.onDestroy();
  }
}
