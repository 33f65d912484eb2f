/*
 * Base for states that subclasses save and load through data streams; the enter, exit and tick
 * hooks do nothing unless overridden.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class SaveableState
{
    public GameModel owner;
    
    public abstract void save
    (
            DataOutputStream s
    )
    throws IOException;
    
    public abstract void load
    (
            DataInputStream s
    )
    throws IOException;

    public void onEnter()
    {
    }

    public void onExit()
    {
        
    }

    public void onTick
    (
            Frame cx
          )
    {
        
    }
}
