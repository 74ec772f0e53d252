/*
 * The GL thread and the update thread meet on lock: each frame raises updateRequested, wakes
 * waiters and blocks until frameUpdated is set from the other side, pairing one update with one
 * drawn frame.
 */
package zenlavia.wom;

import android.opengl.GLES10;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain renderer: each drawn frame waits for one update from RenderThread, then clears the screen.
 */
public final class GameRenderer
  implements GLSurfaceView.Renderer
{
  public final Object lock = new Object();
  /**
   * volatile so other threads see the change made here on the GL thread.
   */
  public volatile boolean suspended = true;
  public boolean updateRequested = false;
  public boolean frameUpdated = false;

  @Override
  public final void onSurfaceCreated(final GL10 gl, final EGLConfig config)
  {
    suspended = false;
  }

  @Override
  public final void onSurfaceChanged(final GL10 gl, final int width, final int height)
  {
    GLES10.glViewport(0, 0, width, height);
  }

  @Override
  public final void onDrawFrame(final GL10 gl)
  {
    synchronized (lock)
    {
      updateRequested = true;
      lock.notifyAll();
      while (!frameUpdated) try
      {
        lock.wait();
      }
      catch (final InterruptedException ex)
      {
        // An interrupt ends the wait early and skips the clear, so this frame draws nothing.
        return;
      }
      frameUpdated = false;
    }
    GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);
  }
}
