/*
 * Draws the heads-up numbers (level, remaining count, score and either a countdown or the
 * detonator count) and the active pop-up letters over the grid. Both fonts are loaded in onEnter,
 * which must run before draw. Letter positions are converted from fixed-point grid units to pixels
 * using the block size and the container offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import net.intensicode.game.objects.PopUpLetter;

public final class ScoreOverlay extends Scene
{

    public ScoreOverlay( final GameContext aResources )
    {
        resources = aResources;
    }

    public void onEnter( Frame aGame, Display aRenderContext )
    {
        // The fonts are loaded again on every entry; draw uses them without a null check.
        SkinLoader gameContext = resources.getSettings().gameContext;
        scoreFont = gameContext.loadFont( "scorefont" );
        textFont = gameContext.loadFont( "textfont" );
    }

    public void update( Frame aGame )
    {
    }

    public void draw( Display aRenderContext )
    {
        GameModel model = resources.getGameState();
        ScreenLayout layout = resources.getSettings();
        Scoreboard scoreboard = model.scoreboard;

        Graphics graphics = aRenderContext.getGraphics();

        scoreFont.drawNumber( graphics,
                              layout.levelNumberPosition,
                              model.dropper.level,
                              24 );

        scoreFont.drawNumber( graphics,
                              layout.remainingLinesPosition,
                              model.dropper.count,
                              24 );

        textFont.drawNumber( graphics,
                             layout.scorePosition,
                             model.scoreboard.score,
                             24 );

        // Multiplying before dividing gives tenths of a second without losing precision: with 20
        // ticks per second, a countdown of 40 shows 20.
        int detonators = model.clock.countdown;
        detonators *= 10;
        detonators /= Frame.ticksPerSecond;

        if ( model.clock.countdown == 0 )
        {
            // Once the countdown reaches 0, the same slot shows the controller's detonator count
            // instead.
            detonators = model.controller.detonators;
        }

        scoreFont.drawNumber( graphics,
                              layout.detonatorsPosition,
                              detonators,
                              24 );

        paintPopUpLetters( graphics, this );
    }

    private void paintPopUpLetters( Graphics aGraphics, ScoreOverlay aParent )
    {
        int blockWidth;
        int blockHeight;
        int offsetX;
        int offsetY;
        blockWidth = aParent.resources.getSettings().blockSizeInPixels.width;
        blockHeight = aParent.resources.getSettings().blockSizeInPixels.height;
        offsetX = aParent.resources.getSettings().containerPosition.x;
        offsetY = aParent.resources.getSettings().containerPosition.y;

        GameModel model = aParent.resources.getGameState();

        ItemList objectList = model.popUpLetterType.tiles;
        Object objects[] = objectList.items;
        int count = objectList.size;
        for ( int idx = 0; idx < count; idx++ )
        {
            PopUpLetter entry = (PopUpLetter)objects[ idx ];
            if ( !entry.active )
            {
                continue;
            }
            // posX and posY are fixed-point grid coordinates; multiplying by the block size and
            // converting with FixedMath.toInt gives a pixel offset from the container.
            int px = offsetX + FixedMath.toInt( entry.posX * blockWidth );
            int py = offsetY + FixedMath.toInt( entry.posY * blockHeight );

            int len = entry.widthUnits;
            int off = entry.offsetUnits;
            off *= aParent.textFont.getLineHeight();
            len *= aParent.textFont.getLineHeight();
            // Shifts each character by its offset and back by half the word width, so the word is
            // centred on the letter position: with a line height of 8, offsetUnits 1 and
            // widthUnits 5, the character is drawn at px + 8 - 20, that is 12 pixels left of px.
            len /= 2;

            aParent.textFont.drawChar( aGraphics, px + off - len, py, entry.character );
        }

    }

    private BitmapFont scoreFont;
    private BitmapFont textFont;
    private final GameContext resources;
}
