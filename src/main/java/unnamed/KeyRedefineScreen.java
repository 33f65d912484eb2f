/*
 * Screen that waits for one key press and assigns it to the selected control entry. onEnter adds
 * the screen stack and text font components and stacks four centred text positions. update runs a
 * one-second blink cycle for the prompt and ignores input while countdown is positive. It arms
 * itself only once no key is pending, so a key still held from before is not taken. Then it swaps
 * the new key into the key list, consumes keys 0 to 10, and removes itself. selected must be set
 * before update or draw runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class KeyRedefineScreen extends Component
{

    public KeyRedefineScreen( final GameControl aGameControl, final ItemList aKeys )
    {
        titlePosition = new Point();
        subtitlePosition = new Point();
        selectedPosition = new Point();
        promptPosition = new Point();
        gameControl = aGameControl;
        keys = aKeys;
        titleRenderer = gameControl.getLargeFont();
        textRenderer = gameControl.getSmallFont();
    }

    public void onEnter( final Frame aGame, final Display aRenderContext )
    {
        add( gameControl.getScreenStack() );
        add( gameControl.getTextFont() );
        titlePosition.x = aRenderContext.getWidth() / 2;
        titlePosition.y = titleRenderer.getLineHeight() * 2;
        subtitlePosition.x = aRenderContext.getWidth() / 2;
        subtitlePosition.y = titleRenderer.getLineHeight() * 4;
        selectedPosition.x = aRenderContext.getWidth() / 2;
        selectedPosition.y = subtitlePosition.y + textRenderer.getLineHeight() * 3 / 2;
        promptPosition.x = aRenderContext.getWidth() / 2;
        promptPosition.y = selectedPosition.y + textRenderer.getLineHeight() * 3 / 2;
    }

    /**
     * Clears the labels set for this screen and disarms it, so the next entry must wait again for
     * a quiet keyboard.
     */
    public void onLeave( final Frame aGame )
    {
        gameControl.getTextFont().setLabels( "", "" );
        waitingForKey = false;
    }

    public void update( final Frame aGame )
    {
        super.update( aGame );
        showPrompt = false;
        // blinkTimer counts up to ticksPerSecond and then drops back by that amount, so it cycles
        // once per second.
        if ( blinkTimer < Frame.ticksPerSecond )
        {
            blinkTimer++;
        }
        else
        {
            blinkTimer -= Frame.ticksPerSecond;
        }
        final KeyInput input = aGame.keyInput;
        if ( countdown > 0 )
        {
            countdown--;
        }
        if ( countdown > 0 )
        {
            return;
        }
        // Hides the prompt for the first fifth of each cycle; with 30 ticks per second it is
        // hidden while blinkTimer is 0 to 6.
        showPrompt = blinkTimer > Frame.ticksPerSecond / 5;
        if ( !input.hasPending() && !waitingForKey )
        {
            // Clears any stale action or key code so that only a press made after arming counts.
            input.action = 0;
            input.keyCode = 0;
            waitingForKey = true;
        }
        // A mapped action is preferred over the raw key code.
        int key = 0;
        if ( input.action != 0 )
        {
            key = input.action;
        }
        else
        {
            key = input.keyCode;
        }
        if ( waitingForKey && key != 0 )
        {
            redefine( key );
            // Consumes every key slot so the press does not also act on the screen underneath.
            for ( int k = 0; k < 11; k++ ) input.consumeKey( k );
            aGame.removeScreen( this );
        }
    }

    /**
     * Swaps bindings: the entry holding the old key gets the new one, and any entry already bound
     * to the new key gets the old one, so no two entries share a key. With old 5 and new 8, a 5
     * entry becomes 8 and an 8 entry becomes 5.
     */
    private void redefine( final int aNewKey )
    {
        int keyOld = selected.value;
        int keyNew = aNewKey;
        for ( int i = 0; i < keys.size; i++ )
        {
            MessageBar kd = (MessageBar)keys.get( i );
            if ( kd.value == keyOld )
            {
                kd.value = keyNew;
                // Skips the second test so an entry just given the new key is not switched
                // straight back.
                continue;
            }
            if ( kd.value == keyNew )
            {
                kd.value = keyOld;
            }
        }

    }

    public void draw( final Display aRenderContext )
    {
        super.draw( aRenderContext );
        Graphics graphics = aRenderContext.getGraphics();
        titleRenderer.drawText( graphics, Localizer.localize( "CONTROLS" ), titlePosition, 3 );
        textRenderer.drawText( graphics, Localizer.localize( "REDEFINING" ), subtitlePosition, 3 );
        textRenderer.drawText( graphics, selected.text, selectedPosition, 3 );
        if ( showPrompt )
        {
            textRenderer.drawText( graphics, Localizer.localize( "PRESS A KEY" ), promptPosition, 3 );
        }
    }

    /**
     * While positive, update ignores input and hides the prompt.
     */
    int countdown;

    private int blinkTimer;
    boolean showPrompt;
    boolean waitingForKey;
    MessageBar selected;
    private final TextRenderer textRenderer;
    private final TextRenderer titleRenderer;
    private final GameControl gameControl;
    private final ItemList keys;
    private final Point titlePosition;
    private final Point subtitlePosition;
    private final Point selectedPosition;
    private final Point promptPosition;
}
