package unnamed;

import javax.microedition.lcdui.Graphics;

import net.intensicode.game.objects.PopUpLetter;

public final class ScoreOverlay extends Layer
{

    public ScoreOverlay( final GameContext aResources )
    {
        resources = aResources;
    }

    public void onEnter( Game aGame, RenderContext aRenderContext )
    {
        Resources gameContext = resources.getLayout().gameContext;
        scoreFont = gameContext.loadFont( "scorefont" );
        textFont = gameContext.loadFont( "textfont" );
    }

    public void onTick( Game aGame )
    {
    }

    public void paint( RenderContext aRenderContext )
    {
        GameModel model = resources.getModel();
        ScreenLayout layout = resources.getLayout();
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

        int detonators = model.scoreboard.bonusProgress;
        detonators *= 10;
        detonators /= Game.TICKS;

        if ( scoreboard.bonusProgress == 0 )
        {
            detonators = model.scoreboard.detonators;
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
        blockWidth = aParent.resources.getLayout().blockSizeInPixels.width;
        blockHeight = aParent.resources.getLayout().blockSizeInPixels.height;
        offsetX = aParent.resources.getLayout().containerPosition.x;
        offsetY = aParent.resources.getLayout().containerPosition.y;

        GameModel model = aParent.resources.getModel();

        ObjectList objectList = model.popUpLetterType.tiles;
        Object objects[] = objectList.items;
        int count = objectList.size;
        for ( int idx = 0; idx < count; idx++ )
        {
            PopUpLetter entry = (PopUpLetter)objects[ idx ];
            if ( !entry.active )
            {
                continue;
            }
            int px = offsetX + Config.scale( entry.posX * blockWidth );
            int py = offsetY + Config.scale( entry.posY * blockHeight );

            int len = entry.widthUnits;
            int off = entry.offsetUnits;
            off *= aParent.textFont.getLineHeight();
            len *= aParent.textFont.getLineHeight();
            len /= 2;

            aParent.textFont.drawChar( aGraphics, px + off - len, py, entry.character );
        }

    }

    private BitmapFont scoreFont;
    private BitmapFont textFont;
    private final GameContext resources;
}
