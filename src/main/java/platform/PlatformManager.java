/*
 * Hands out one shared Platform, created at class load, whose back handling builds an exit
 * question on the game view's context, so GameContext.gameView must be set first.
 */
package platform;

import android.app.AlertDialog;
import android.content.DialogInterface;

import engine.GameContext;

/**
 * Gives the platform that the game runs on: here the plain one, without a channel SDK.
 */
public final class PlatformManager
{
  private static final Platform platform = new Platform();

  public static Platform getPlatform()
  {
    return platform;
  }

  public static final class Platform
  {
    // Asks whether to exit; both buttons report to the listener. The back key is always handled.
    public boolean back(final DialogInterface.OnClickListener listener)
    {
      new AlertDialog.Builder(GameContext.gameView.getContext())
        .setMessage("Exit the game?")
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener)
        .setCancelable(false)
        .show();
      return true;
    }
  }
}
