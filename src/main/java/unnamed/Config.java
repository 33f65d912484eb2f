package unnamed;

public final class Config
{
    /**
     * Field initialisers run before this body, so a missing key keeps the default written below.
     */
    public Config( final ConfigFile aConfig )
    {
        this.startY = aConfig.getInt( "startY", startY );
        this.stepY = aConfig.getInt( "stepY", stepY );

        this.startDetonators = aConfig.getInt( "startDetonators", startDetonators );
        this.lockDelay = aConfig.getInt( "lockDelay", lockDelay );
        this.gravity = aConfig.getInt( "gravity", gravity );
        this.tileLandMs = aConfig.getInt( "tileLandMs", tileLandMs );

        this.wallKickEnabled = aConfig.getBoolean( "wallKickEnabled", wallKickEnabled );
        this.hardDropEnabled = aConfig.getBoolean( "hardDropEnabled", hardDropEnabled );

        this.gridWidth = aConfig.getInt( "gridWidth", gridWidth );
        this.gridHeight = aConfig.getInt( "gridHeight", gridHeight );
        this.spawnX = aConfig.getInt( "spawnX", spawnX );
        this.spawnY = aConfig.getInt( "spawnY", spawnY );

        this.lineScore = aConfig.getInt( "lineScore", lineScore );
    }

    // changes the grid size by the given columns and rows
    public final void resizeGrid( final int aColumns, final int aRows )
    {
        // Only this config changes. A Grid copies the size when it is built, so existing grids
        // keep theirs.
        gridWidth += aColumns;
        gridHeight += aRows;
    }

    // milliseconds per row at level 1, and how much faster each level is
    public int startY = 1000;
    public int stepY = 75;

    // detonators at the start of a level
    public int startDetonators = 3;

    // milliseconds after a detonation before the next one
    public int lockDelay = 500;

    public int gravity = 10;

    // milliseconds before a dropped tile starts to fall
    public int tileLandMs = 100;

    public boolean wallKickEnabled = true;

    public boolean hardDropEnabled = false;

    public int gridWidth = 14;
    public int gridHeight = 20;
    /**
     * This defaults to the middle column of the 14-wide grid.
     */
    public int spawnX = 7;
    public int spawnY = 1;

    public int lineScore = 100;
}
