/*
 * Holds five score goals in descending order, from 10000 down to 500, so index 0 of goalAt is the
 * highest.
 */
package unnamed;

public final class GoalList
{
    public static final class Goal
    {
        public final int score;

        Goal( final int aScore )
        {
            score = aScore;
        }
    }

    public final ItemList entries = new ItemList();

    public GoalList()
    {
        entries.add( new Goal( 10000 ) );
        entries.add( new Goal( 5000 ) );
        entries.add( new Goal( 2500 ) );
        entries.add( new Goal( 1000 ) );
        entries.add( new Goal( 500 ) );
    }

    public final Goal goalAt( final int aIndex )
    {
        // Indexes 5 to 9 fall inside the default array and return null; indexes of 10 or more, or
        // below 0, throw.
        return (Goal) entries.get( aIndex );
    }
}
