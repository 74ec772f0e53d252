/*
 * Launches GameActivity under Robolectric and plays the GL thread by calling the renderer
 * directly. The NativeGame and GameUpdater counters are static and outlive each test, so checks
 * read a baseline first, and end must see the update thread finish so no test leaves it running.
 */
package zenlavia.wom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import engine.GameContext;
import engine.core.NativeGame;
import engine.input.InputState;
import logic.GameUpdater;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
  ActivityController<GameActivity> controller;
  GameView view;

  @Before
  public void launch()
  {
    // setup carries the activity through create, start and resume, so the view starts unpaused.
    controller = Robolectric.buildActivity(GameActivity.class).setup();
    view = GameContext.gameView;
  }

  // Ends the update thread as the host does: pause, stop, destroy.
  @After
  public void end() throws InterruptedException
  {
    controller.pause().stop().destroy();
    view.renderThread.join(2000);
    assertFalse(view.renderThread.isAlive());
  }

  // Plays the GL thread: the surface comes, then the update thread waits for a frame.
  private void createSurface() throws InterruptedException
  {
    // The renderer never uses its gl or config arguments, so null is passed; the loop below spins
    // until the update thread blocks for its first frame.
    view.renderer.onSurfaceCreated(null, null);
    view.renderer.onSurfaceChanged(null, 480, 320);
    while (view.renderThread.getState() != Thread.State.WAITING) Thread.sleep(1);
  }

  /**
   * Over 100 ms the update thread must keep taking paused steps while at most one real update
   * slips in, one that may have begun before the baselines were read.
   */
  private void assertIdles() throws InterruptedException
  {
    final int paused = NativeGame.pausedUpdates;
    final int updates = NativeGame.updates;
    Thread.sleep(100);
    assertTrue(NativeGame.pausedUpdates > paused);
    assertTrue(NativeGame.updates - updates <= 1);
  }

  @Test
  public void launchFillsGameContextAndStartsUpdateThread() throws InterruptedException
  {
    final ViewGroup content = controller.get().findViewById(android.R.id.content);
    assertSame(view, content.getChildAt(0));
    assertSame(view.renderer, GameContext.rendererRef.get());
    assertSame(view, GameContext.viewCallback.view);
    assertSame(GameContext.platformBridge, GameContext.eventHandler);
    assertTrue(view.renderThread.isAlive());
    // Once the surface exists, the thread waits for frames; destroying the activity still ends it.
    createSurface();
  }

  @Test
  public void drawnFramesRunUpdatesUntilPaused() throws InterruptedException
  {
    createSurface();
    final int updates = NativeGame.updates;
    final int steps = GameUpdater.steps;
    // Each call returns only once the update thread has answered, so five frames give about five
    // updates.
    for (int i = 0; i < 5; i++) view.renderer.onDrawFrame(null);
    // The ints widen to the double overload, making the third argument a tolerance: 4 to 6 pass.
    assertEquals(5, NativeGame.updates - updates, 1);
    assertEquals(5, GameUpdater.steps - steps, 1);

    controller.pause();
    // That this call returns shows the paused thread still answers frames, just without advancing
    // the game.
    view.renderer.onDrawFrame(null);
    assertIdles();
  }

  @Test
  public void keysReachGameAsFlags()
  {
    // Each pair is a key code and the flag bit it must set in heldKeys, e.g. DPAD_UP and 4096.
    final int[][] keys = {{KeyEvent.KEYCODE_DPAD_UP, 4096}, {KeyEvent.KEYCODE_DPAD_CENTER, 262144},
        {KeyEvent.KEYCODE_MENU, 65536}, {KeyEvent.KEYCODE_7, 128}, {KeyEvent.KEYCODE_8, 256}};
    for (final int[] key : keys)
    {
      assertTrue(view.onKeyDown(key[0], new KeyEvent(KeyEvent.ACTION_DOWN, key[0])));
      assertEquals(key[1], NativeGame.heldKeys & key[1]);
      assertTrue(view.onKeyUp(key[0], new KeyEvent(KeyEvent.ACTION_UP, key[0])));
      assertEquals(0, NativeGame.heldKeys & key[1]);
    }
    // Unmapped keys and the release of back return false so the system handles them; the null
    // events show these paths read only the key code.
    assertFalse(view.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
    assertFalse(view.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null));
    assertFalse(view.onKeyUp(KeyEvent.KEYCODE_BACK, null));
  }

  @Test
  public void touchIsConsumedUnlessIgnored()
  {
    final MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
    assertTrue(view.onTouchEvent(touch));
    InputState.ignoreTouch = true;
    try
    {
      assertFalse(view.onTouchEvent(touch));
    }
    finally
    {
      // Reset in finally so a failed assert cannot leave later tests ignoring touches.
      InputState.ignoreTouch = false;
    }
  }

  private AlertDialog pressBack() throws InterruptedException
  {
    // Earlier tests may have left events, so the new one is read at the old size's index.
    final int events = GameContext.platformBridge.events.size();
    assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, null));
    final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertTrue(view.backPending);
    // 18 is the number EventHandler names for a back key the platform took.
    assertEquals(Integer.valueOf(18), GameContext.platformBridge.events.get(events));
    view.renderer.onDrawFrame(null);
    assertIdles();
    return dialog;
  }

  @Test
  public void backKeyAsksToExit() throws InterruptedException
  {
    createSurface();
    final AlertDialog first = pressBack();
    first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(view.backPending);
    final int updates = NativeGame.updates;
    view.renderer.onDrawFrame(null);
    view.renderer.onDrawFrame(null);
    assertTrue(NativeGame.updates > updates);

    final AlertDialog second = pressBack();
    assertNotSame(first, second);
    second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(controller.get().isFinishing());
  }
}
