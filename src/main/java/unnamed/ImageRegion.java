/*
 * Holds a rectangle inside an image: its width, its height and its source offset.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageRegion 
  {
    public final int srcX;
    public final int srcY;
    final int srcWidth;
    final int srcHeight;
    final Image image;
    
    /**
     * Size comes before offset: width, height, then source x and y.
     */
    ImageRegion( final Image anImage, final int aWidth, final int aHeight, final int aSrcX, final int aSrcY )
      {
        image = anImage;
        srcX = aSrcX;
        srcY = aSrcY;
        srcWidth = aWidth;
        srcHeight = aHeight;
      }

  }
