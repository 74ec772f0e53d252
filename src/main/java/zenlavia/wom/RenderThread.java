/*
 * Runs game logic in step with the renderer. Each pass waits on renderer.lock until an update is
 * requested, then runs NativeGame and GameUpdater. It then sets frameUpdated, clears
 * updateRequested and wakes any waiters. While the game is paused, back is pending or the renderer
 * is suspended, it runs only updatePaused and signals at once. It sleeps out the rest of
 * FrameConfig.frameInterval. This repeats until view.stopped.
 */
package zenlavia.wom;

import engine.core.FrameConfig;
import engine.core.NativeGame;
import logic.GameUpdater;

  final class RenderThread
    extends Thread {
	  final GameView view;
	  
	  RenderThread(final GameView v)
	  {
	    view = v;
	  }
	  
    
    @Override
    public final void run()
    {
      while (!view.stopped)
      {
        view.frameStartTime = System.currentTimeMillis();
        // While paused or waiting on back handling, only idle and release the renderer
        if (view.backPending || view.paused || view.renderer.suspended)
        {
          NativeGame.updatePaused();
          synchronized (view.renderer.lock)
          {
            // Signalling even while idle keeps waiters on the lock from blocking.
            view.renderer.frameUpdated = true;
            view.renderer.updateRequested = false;
            view.renderer.lock.notifyAll();
          }
          
          yield();
          continue;
        }
        
        synchronized (view.renderer.lock)
        {
          // An if, not a loop: after any wake-up or interrupt, the update runs.
          if (!view.renderer.updateRequested) try
          {
           view.renderer.lock.wait();
          }
          catch (final InterruptedException ex)
          {
            ex.printStackTrace();
          }
        }

        NativeGame.update();
        GameUpdater.update();
        
        synchronized (view.renderer.lock)
        {
          view.renderer.frameUpdated = true;
          view.renderer.updateRequested = false;
          view.renderer.lock.notifyAll();
        }


        // Sleep for the rest of the frame interval
        view.frameStartTime = (System.currentTimeMillis() - view.frameStartTime);
        // For example, with an interval of 33 and 20 ms of work, it sleeps 13 ms; when work takes
        // the whole interval, it yields instead.
        if (view.frameStartTime < FrameConfig.frameInterval) try
        {
          sleep(FrameConfig.frameInterval - view.frameStartTime);
          continue;
        }
        catch (final InterruptedException ex)
        {
          ex.printStackTrace();
          continue;
        }
        
        yield();
      }
    }
  }
