/*
 * Draws every active entry of a falling-tile pool as a sprite frame placed on the game grid.
 * onEnter loads the image, centres its reference pixel, and reads the block size and container
 * position from the screen layout. copyPosition is set in the constructor, so these layout values
 * replace the default scale of 1 and offset of 0. draw converts each entry's fixed-point position
 * into pixels and picks a frame from its age and progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteView extends Scene
{
    public int frameColumns;

    public SpriteView( final GameContext aResources,
                       final FallingTilePool aEntries,
                       final String aImageName )
    {
        frameColumns = 1;
        scaleX = 1;
        scaleY = 1;
        offsetX = 0;
        offsetY = 0;
        copyPosition = true;
        resources = aResources;
        frames = aEntries;
        imageName = aImageName;
    }

    public void onEnter( final Frame aGame, final Display aRenderContext )
    {
        ScreenLayout layout = resources.getSettings();
        sprite = layout.gameContext.loadSprite( imageName );
        sprite.defineReferencePixel( sprite.getWidth() / 2, sprite.getHeight() / 2 );
        // A value of -1 treats every raw frame as its own column, which makes frameSize 1.
        if ( frameColumns == -1 )
        {
            frameColumns = sprite.getRawFrameCount();
        }
        // Number of consecutive frames allotted to each age value.
        frameSize = sprite.getRawFrameCount() / frameColumns;
        if ( copyPosition )
        {
            ScreenLayout screenlayout = resources.getSettings();
            scaleX = screenlayout.blockSizeInPixels.width;
            scaleY = screenlayout.blockSizeInPixels.height;
            offsetX = screenlayout.containerPosition.x;
            offsetY = screenlayout.containerPosition.y;
        }
    }

    public void update( final Frame aGame )
    {
    }

    public void draw( final Display aRenderContext )
    {
        Graphics graphics = aRenderContext.getGraphics();
        Object objects[] = frames.tiles.items;
        int count = frames.tiles.size;
        for ( int idx = 0; idx < count; idx++ )
        {
            TimedEffect entry = (TimedEffect)objects[ idx ];
            if ( entry.active )
            {
                // age selects the block of frames, and progress moves through it: with frameSize
                // 4, duration 20, progress 10 and age 2, the offset is 10 * 3 / 20 = 1 and the
                // frame is 8 + 1 = 9.
                int frame = entry.age * frameSize;
                // A positive duration keeps the division defined; a single-frame block needs no
                // offset.
                if ( frameSize > 1 && entry.duration > 0 )
                {
                    int offset = entry.progress * ( frameSize - 1 ) / entry.duration;
                    sprite.setFrame( frame + offset );
                }
                else
                {
                    sprite.setFrame( frame );
                }
                // Scales the grid coordinate by the block size in pixels before converting from
                // fixed point, then shifts it by the container's origin.
                int px = FixedMath.toInt( entry.posX * scaleX ) + offsetX;
                int py = FixedMath.toInt( entry.posY * scaleY ) + offsetY;
                sprite.setRefPixelPosition( px, py );
                sprite.paint( graphics );
            }
        }

    }

    private Sprite sprite;
    private boolean copyPosition;

    private final String imageName;

    private final GameContext resources;
    private final FallingTilePool frames;
    private int scaleX;
    private int scaleY;
    private int offsetX;
    private int offsetY;
    private int frameSize;
}
