/*
 * A scene that draws one image, anchored top-left, at the point returned by getPosition; update
 * does nothing, and nothing is drawn while image is null. getPosition is the overridable step: by
 * default it copies position into a reused point, which draw reads once per call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BackgroundSprite extends Scene
  {
    public Image image;

    public final Point position = new Point();

    public boolean tiled;

    public int layer;


    public BackgroundSprite( final Image anImage )
      {
        image = anImage;
      }

    // From Scene

    public void update( final Frame aFrame )
      {
      }

    public final void draw( final Display aDisplay )
      {
        if ( image == null ) return;

        final Graphics graphics = aDisplay.getGraphics();
        final Point position = getPosition();
        graphics.drawImage( image, position.x, position.y, Graphics.TOP | Graphics.LEFT );
      }

    // Implementation

    protected Point getPosition()
      {
        drawPosition.copyFrom( position );
        return drawPosition;
      }

    /**
     * Reused by every getPosition call, so the returned point is overwritten on the next call.
     */
    private final Point drawPosition = new Point();

  }
