package unnamed;

/**
 * A piece of work that a WorkerThread runs; its handler hears of a failure.
 */
public interface Task
{
    void execute() throws Exception;

    Handler getHandler();

    public interface Handler
    {
        void handle( Throwable aThrowable );
    }
}
