/*
 * Builds a level line and a lines-to-clear line from the game state's dropper into reused buffers.
 * It draws the level in the small font above the screen middle and the clear count in the large
 * font at the middle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renders the current level and the number of lines to clear, centered on the screen. The texts are rebuilt by
 * refreshText.
 */
public final class LevelInfoPanel extends Scene
  {
    public LevelInfoPanel( final GameContext aGameContext )
      {
        context = aGameContext;
      }

    /**
     * Call this after the level or count changes, because draw only shows the last built text.
     */
    public final void refreshText()
      {
        levelBuffer.setLength( 0 );
        levelBuffer.append( Localizer.localize( "LEVEL" ) );
        levelBuffer.append( " " );
        levelBuffer.append( context.getGameState().dropper.level );
        levelText = levelBuffer.toString();

        clearBuffer.setLength( 0 );
        clearBuffer.append( Localizer.localize( "CLEAR" ) );
        clearBuffer.append( " " );
        clearBuffer.append( context.getGameState().dropper.count );
        clearBuffer.append( " " );
        clearBuffer.append( Localizer.localize( "LINES" ) );
        clearText = clearBuffer.toString();
      }

    // From Scene

    public final void update( final Frame aFrame )
      {
      }

    public final void draw( final Display aDisplay )
      {
        // Draws nothing until refreshText has run once. Both texts are set together there, so
        // checking one is enough.
        if ( levelText == null ) return;

        final Graphics graphics = aDisplay.getGraphics();
        final TextRenderer font1 = context.getSmallFont();
        textPosition.x = aDisplay.getWidth() / 2;
        // Two small-font line heights above centre: for example, a 320-pixel-high display with
        // 10-pixel lines gives y = 160 - 20 = 140.
        textPosition.y = aDisplay.getHeight() / 2 - ( font1.getLineHeight() << 1 );
        font1.drawText( graphics, levelText, textPosition, 3 );

        final TextRenderer font2 = context.getLargeFont();
        textPosition.x = aDisplay.getWidth() / 2;
        textPosition.y = aDisplay.getHeight() / 2;
        font2.drawText( graphics, clearText, textPosition, 3 );
      }

    // Private Part //

    private final GameContext context;

    /**
     * Shared by both lines and overwritten before each drawText, so no Point is allocated per
     * frame.
     */
    private final Point textPosition = new Point();

    /**
     * Emptied with setLength(0) before each rebuild, so old text never carries over.
     */
    private final StringBuffer clearBuffer = new StringBuffer();
    private final StringBuffer levelBuffer = new StringBuffer();

    private String clearText;
    private String levelText;

  }
