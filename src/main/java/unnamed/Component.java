/*
 * A scene that holds child scenes and passes enter, update, draw and leave to them in the order
 * they were added. Children start active. setActive keeps a separate list of inactive children:
 * update and draw skip those, while enter and onLeave reach every child. A child added after the
 * component has entered is entered at once with the same frame and display.
 */
package unnamed;

public abstract class Component extends Scene
{
    public void add( final Scene aChild )
    {
        children.add( aChild );
        if ( game != null ) aChild.enter( game, screen );
    }

    public final void setActive( final Scene aChild, final boolean aActive )
    {
        final boolean active = isActive( aChild );
        // Each branch runs only on a real change, so removeAt always gets a found index and no
        // child is listed twice as inactive.
        if ( aActive && !active ) inactive.removeAt( indexOf( inactive, aChild ) );
        if ( !aActive && active ) inactive.add( aChild );
    }

    public final boolean isActive( final Scene aChild )
    {
        return indexOf( inactive, aChild ) == -1;
    }

    // From Scene

    public void enter( final Frame aGame, final Display aScreen )
    {
        // On a re-entry every child is entered again; on the first entry only children that have
        // not been entered yet are entered.
        final boolean reenter = game != null && screen != null;
        super.enter( aGame, aScreen );
        for ( int idx = 0; idx < children.size; idx++ )
        {
            final Scene child = (Scene) children.items[ idx ];
            if ( reenter || child.game == null ) child.enter( aGame, aScreen );
        }
    }

    public void update( final Frame aGame )
    {
        for ( int idx = 0; idx < children.size; idx++ )
        {
            final Scene child = (Scene) children.items[ idx ];
            if ( isActive( child ) ) child.update( aGame );
        }
    }

    public void draw( final Display aScreen )
    {
        for ( int idx = 0; idx < children.size; idx++ )
        {
            final Scene child = (Scene) children.items[ idx ];
            if ( isActive( child ) ) child.draw( aScreen );
        }
    }

    public void onLeave( final Frame aGame )
    {
        for ( int idx = 0; idx < children.size; idx++ ) ( (Scene) children.items[ idx ] ).onLeave( aGame );
    }

    // Implementation

    private static int indexOf( final ItemList aList, final Object aObject )
    {
        for ( int idx = 0; idx < aList.size; idx++ )
        {
            // Matches by identity, not equals, so two equal but distinct children are tracked
            // separately.
            if ( aList.items[ idx ] == aObject ) return idx;
        }
        return -1;
    }

    /**
     * Package-visible so other scenes in this package can walk the children directly.
     */
    final ItemList children = new ItemList();

    private final ItemList inactive = new ItemList();
}
