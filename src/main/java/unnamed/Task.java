/*
 * A unit of work that may throw, paired with a handler that takes a Throwable.
 */
package unnamed;

public interface Task
{
    void execute() throws Exception;

    Handler getHandler();

    public interface Handler
    {
        void handle( Throwable aThrowable );
    }
}
