/*
 * A mutable width and height pair.
 */
package unnamed;

public final class Size
{
    public int width;

    public int height;

    public Size( final int aWidth, final int aHeight )
    {
        width = aWidth;
        height = aHeight;
    }
}
