/*
 * Draws the end-of-round text over the game screen, centred horizontally and starting two
 * large-font lines from the top. In state 4 it shows a game-over title, followed by one of two
 * two-line congratulation messages when a goal was reached. In state 5 it shows a level-complete
 * title, and in any other state it draws nothing. update does no work.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameOverOverlay extends Scene
{

    public GameOverOverlay( final GameContext aResources )
    {
        textPosition = new Point();
        resources = aResources;
    }

    public void update( Frame aGame )
    {
    }

    public void draw( Display aRenderContext )
    {
        GameModel model = resources.getGameState();
        Graphics graphics = aRenderContext.getGraphics();
        TextRenderer textRenderer = resources.getLargeFont();
        // The shared point is rewritten on every draw because the lines below advance its y.
        textPosition.x = aRenderContext.getWidth() / 2;
        textPosition.y = textRenderer.getLineHeight() * 2;
        if ( model.state == 4 )
        {
            textRenderer.drawText( graphics, Localizer.localize( "GAME OVER" ), textPosition, 3 );
            // Leaves a gap of one and a half lines below the title.
            textPosition.y += textRenderer.getLineHeight() * 3 / 2;
            // The first-goal message wins when both goals are met.
            if ( model.reachedFirstGoal() )
            {
                textRenderer.drawText( graphics, Localizer.localize( "NEW HISCORE" ), textPosition, 3 );
                textPosition.y += textRenderer.getLineHeight();
                textRenderer.drawText( graphics, Localizer.localize( "CONGRATULATIONS" ), textPosition, 3 );
            }
            else if ( model.reachedLastGoal() )
            {
                textRenderer.drawText( graphics, Localizer.localize( "YOU MADE IT" ), textPosition, 3 );
                textPosition.y += textRenderer.getLineHeight();
                textRenderer.drawText( graphics, Localizer.localize( "TO THE HISCORE" ), textPosition, 3 );
            }
        }
        else if ( model.state == 5 )
        {
            textRenderer.drawText( graphics, Localizer.localize( "LEVEL COMPLETE" ), textPosition, 3 );
        }
    }

    private final GameContext resources;
    private final Point textPosition;
}
