package unnamed;

import javax.microedition.lcdui.Graphics;

public final class KeyRedefineScreen extends Screen
{

    public KeyRedefineScreen( final GameControl aGameControl, final ObjectList aKeys )
    {
        titlePosition = new Point();
        subtitlePosition = new Point();
        selectedPosition = new Point();
        promptPosition = new Point();
        gameControl = aGameControl;
        keys = aKeys;
        titleRenderer = gameControl.getContext().getTextRenderer();
        textRenderer = gameControl.getContext().getSmallTextRenderer();
    }

    public void onEnter( final Game aGame, final RenderContext aRenderContext )
    {
        addChild( gameControl.getHelpMenu() );
        addChild( gameControl.getStatusBar() );
        titlePosition.x = aRenderContext.getWidth() / 2;
        titlePosition.y = titleRenderer.getLineHeight() * 2;
        subtitlePosition.x = aRenderContext.getWidth() / 2;
        subtitlePosition.y = titleRenderer.getLineHeight() * 4;
        selectedPosition.x = aRenderContext.getWidth() / 2;
        selectedPosition.y = subtitlePosition.y + textRenderer.getLineHeight() * 3 / 2;
        promptPosition.x = aRenderContext.getWidth() / 2;
        promptPosition.y = selectedPosition.y + textRenderer.getLineHeight() * 3 / 2;
    }

    public void onExit( final Game aGame, final RenderContext aRenderContext )
    {
        gameControl.getStatusBar().setStatus( "", "" );
        waitingForKey = false;
    }

    public void onTick( final Game aGame )
    {
        super.onTick( aGame );
        showPrompt = false;
        if ( blinkTimer < Game.TICKS )
        {
            blinkTimer++;
        }
        else
        {
            blinkTimer -= Game.TICKS;
        }
        final Input input = aGame.input;
        if ( countdown > 0 )
        {
            countdown--;
        }
        if ( countdown > 0 )
        {
            return;
        }
        showPrompt = blinkTimer > Game.TICKS / 5;
        if ( !input.isKeyDown() && !waitingForKey )
        {
            input.secondaryKey = 0;
            input.primaryKey = 0;
            waitingForKey = true;
        }
        int key = 0;
        if ( input.secondaryKey != 0 )
        {
            key = input.secondaryKey;
        }
        else
        {
            key = input.primaryKey;
        }
        if ( waitingForKey && key != 0 )
        {
            redefine( key );
            aGame.setScreen( this );
        }
    }

    private void redefine( final int aNewKey )
    {
        int keyOld = selected.key;
        int keyNew = aNewKey;
        for ( int i = 0; i < keys.size; i++ )
        {
            KeyBinding kd = (KeyBinding)keys.get( i );
            if ( kd.key == keyOld )
            {
                kd.key = keyNew;
                continue;
            }
            if ( kd.key == keyNew )
            {
                kd.key = keyOld;
            }
        }

    }

    public void paint( final RenderContext aRenderContext )
    {
        super.paint( aRenderContext );
        Graphics graphics = aRenderContext.getGraphics();
        titleRenderer.drawText( graphics, Localizer.localize( "CONTROLS" ), titlePosition, 3 );
        textRenderer.drawText( graphics, Localizer.localize( "REDEFINING" ), subtitlePosition, 3 );
        textRenderer.drawText( graphics, selected.label, selectedPosition, 3 );
        if ( showPrompt )
        {
            textRenderer.drawText( graphics, Localizer.localize( "PRESS A KEY" ), promptPosition, 3 );
        }
    }

    int countdown;

    private int blinkTimer;
    boolean showPrompt;
    boolean waitingForKey;
    KeyBinding selected;
    private final TextRenderer textRenderer;
    private final TextRenderer titleRenderer;
    private final GameControl gameControl;
    private final ObjectList keys;
    private final Point titlePosition;
    private final Point subtitlePosition;
    private final Point selectedPosition;
    private final Point promptPosition;
}
