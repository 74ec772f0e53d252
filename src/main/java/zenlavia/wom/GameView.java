/*
 * Hosts the game on an OpenGL surface, with game logic run on a separate RenderThread. The
 * constructor registers the view, a platform bridge and a view callback in the shared GameContext.
 * It then sets up a surface with RGBA8888 colour and a 16-bit depth buffer, installs a
 * GameRenderer and starts a RenderThread. Key presses and releases become single-bit flags passed
 * to NativeGame. The platform may also take a back press; if it does, an event is posted and
 * backPending is set, which makes RenderThread idle. RenderThread reads paused, stopped and
 * backPending and rewrites frameStartTime.
 */
package zenlavia.wom;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import J2meToAndriod.bridge.PlatformBridge;
import engine.GameContext;
import engine.core.NativeGame;
import engine.input.InputState;

import platform.PlatformManager;


public final class GameView
  extends GLSurfaceView
{
  /**
   * Set once the platform accepts a back press; while true, RenderThread runs only paused updates.
   */
  public boolean backPending = false;
  public boolean paused = false;
  /**
   * When true, the RenderThread loop exits.
   */
  boolean stopped = false;
  /**
   * Written only by RenderThread, first as a frame's start time in ms and then as its elapsed ms.
   */
  long frameStartTime = 0L;
  boolean backHandled = false;
  
  public GameRenderer renderer;
  Thread renderThread;
  
  public GameView(final Context context)
  {
    super(context);
    
    GameContext.platformBridge = new PlatformBridge();
    GameContext.gameView = this;
    GameContext.viewCallback = new ViewCallback(this);
    
    setFocusable(true);
    setFocusableInTouchMode(true);
    setZOrderOnTop(true);
    // Eight bits for each of red, green, blue and alpha, a 16-bit depth buffer and no stencil.
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    
    renderer = new GameRenderer();
    // The reference is weak, so this holder alone does not keep the renderer reachable.
    GameContext.rendererRef = new WeakReference<>(renderer);
    setRenderer(renderer);
    
    renderThread = new RenderThread(this);
    // The thread is always created, but it starts only when skipRenderThread is false.
    if (!GameContext.skipRenderThread) renderThread.start();
    
    // Translucent, so the surface keeps its alpha while drawn on top.
    getHolder().setFormat(PixelFormat.TRANSLUCENT);
  }
  
  // Maps an Android key code to the game's key bit; unknown keys give Integer.MIN_VALUE.
  private static int keyCodeToFlag(final int keyCode)
  {
    int flag = 256;
    // Each flag is one bit: digits 0–9 use bits 0–9, star 10, pound 11, up, down, left and right
    // bits 12–15, menu 16, back 17, and centre or enter 18.
    switch (keyCode)
    {
      case KeyEvent.KEYCODE_DPAD_DOWN:
        flag = 8192;
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        flag = 16384;
        break;
      case KeyEvent.KEYCODE_DPAD_UP:
        flag = 4096;
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        flag = 32768;
        break;
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
        flag = 262144;
        break;
      case KeyEvent.KEYCODE_BACK:
        flag = 131072;
        break;
      case KeyEvent.KEYCODE_0:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
        flag = 1;
        break;
      case KeyEvent.KEYCODE_1:
        flag = 2;
        break;
      case KeyEvent.KEYCODE_2:
        flag = 4;
        break;
      case KeyEvent.KEYCODE_3:
        flag = 8;
        break;
      case KeyEvent.KEYCODE_4:
        flag = 16;
        break;
      case KeyEvent.KEYCODE_5:
        flag = 32;
        break;
      case KeyEvent.KEYCODE_6:
        flag = 64;
        break;
      case KeyEvent.KEYCODE_7:
        flag = 128;
        break;
      // KEYCODE_8 keeps the starting value 256.
      case KeyEvent.KEYCODE_8:
        break;
      case KeyEvent.KEYCODE_9:
        flag = 512;
        break;
      case KeyEvent.KEYCODE_STAR:
        flag = 1024;
        break;
      case KeyEvent.KEYCODE_POUND:
        flag = 2048;
        break;
      case KeyEvent.KEYCODE_MENU:
        flag = 65536;
        break;
      default:
        // The sign bit overlaps no key bit, so it marks an unmapped key.
        flag = Integer.MIN_VALUE;
    }
    return flag;
  }
  

  @Override
  public final boolean onKeyDown(final int keyCode, final KeyEvent event)
  {
    final int flag = keyCodeToFlag(keyCode);
    // Forwarded before the check below, so NativeGame sees unmapped keys too.
    NativeGame.keyPressed(flag);

    // Returning false lets Android apply default handling to unmapped keys.
    if (flag == Integer.MIN_VALUE) return false;
    else if ((flag == 131072) && (!backPending || !backHandled))
    {
      // Back key: hand it to the platform unless a handled back is still pending
      backHandled = PlatformManager.getPlatform().back(new BackCallback(this));
      // A true result posts event 18 and sets backPending; while both flags stay true, later back
      // presses skip the platform.
      if (backHandled) {
        GameContext.eventHandler.handleEvent(18, null);
        backPending = true;
      }
    }
    // Every mapped key counts as consumed, even a back press the platform declined.
    return true;
  }

  @Override
  public final boolean onKeyUp(final int keyCode, final KeyEvent event)
  {
    final int flag = keyCodeToFlag(keyCode);
    NativeGame.keyReleased(flag);
    // Releases of back and of unmapped keys report as not consumed.
    return (flag != Integer.MIN_VALUE) && (flag != 131072);
  }
  
  @Override
  public final boolean onTouchEvent(final MotionEvent event)
  {
    // Touches are consumed but not forwarded; the result is false only when ignoreTouch is set.
    if (InputState.ignoreTouch) return false;

    return true;
  }
}
