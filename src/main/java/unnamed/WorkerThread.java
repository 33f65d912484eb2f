/*
 * Runs queued Task objects one at a time, oldest first, on a single maximum-priority thread. The
 * queue list is also the lock and wait monitor for start, stop, schedule and run. stop only clears
 * the thread field. The loop ends when that field no longer refers to the running thread, either
 * on wake-up or after the task in progress finishes. Anything a task throws is passed to the
 * task's handler.
 */
package unnamed;

public final class WorkerThread implements Runnable
  {
    public static final byte[] buffer = new byte[4096];
    
    private Thread thread;

    public static String pendingName = null;
    
    WorkerThread()
      {
      }

    final void start()
      {
        synchronized ( queue )
          {
            // Calling start while a thread exists does nothing, so there is only ever one worker
            // per instance.
            if ( thread != null ) return;

            thread = new Thread( this );
            thread.setPriority( Thread.MAX_PRIORITY );
            thread.start();
            queue.notifyAll();
          }
      }

    final void stop()
      {
        synchronized ( queue )
          {
            if ( thread == null ) return;

            // The thread is not interrupted. A waiting worker wakes through notifyAll, and a busy
            // one notices after its current task.
            thread = null;
            queue.notifyAll();
          }
      }

    final void schedule( final Task aTask )
      {
        synchronized ( queue )
          {
            queue.add( aTask );
            queue.notifyAll();
          }
      }

    public final void run()
      {
        try
          {
            // Comparing identity lets a stop followed by a start hand over to a new thread; the
            // old one exits on its next check.
            while ( thread == Thread.currentThread() )
              {
                final Task task;

                synchronized ( queue )
                  {
                    while ( queue.size == 0 )
                      {
                        queue.wait();
                        if ( thread != Thread.currentThread() ) return;
                      }

                    // The task is taken under the lock but run outside it, so schedule is not
                    // blocked while a task executes.
                    task = ( Task ) queue.removeAt( 0 );
                  }

                try
                  {
                    task.execute();
                  }
                catch( final Throwable throwable )
                  {
                    // Any Throwable, including errors, goes to the task's handler. An exception
                    // thrown by the handler itself leaves run.
                    task.getHandler().handle( throwable );
                  }
              }
          }
        catch ( final InterruptedException exception )
          {
          }
      }

    // Private Part //

    private final ItemList queue = new ItemList();

  }
