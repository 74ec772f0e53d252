/*
 * Holds the view so the exit dialog's answer can reach it.
 */
package zenlavia.wom;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Answer to the exit dialog: OK finishes the activity, Cancel lets the game run again.
 */
final class BackCallback
  implements DialogInterface.OnClickListener
{
  final GameView view;

  BackCallback(final GameView v)
  {
    view = v;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    // Anything but the positive button, here Cancel, clears backPending so the update thread goes
    // back to normal steps.
    if (which == DialogInterface.BUTTON_POSITIVE) ((Activity) view.getContext()).finish();
    else view.backPending = false;
  }
}
