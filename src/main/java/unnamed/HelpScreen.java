/*
 * Shows a scrollable help page: on entry it reads a localized help text resource and wraps it once
 * into screen-width lines held in helpLines. update reads keys to leave the screen or move
 * scrollOffset, then clamps it so a page never runs past the last line. draw paints a centred
 * title and one page of lines starting at scrollOffset. onEnter must run before draw so that the
 * lines and the title position are set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends Component 
{
   public HelpScreen( final GameControl master )
   {
      this.host = master;
      this.titleFont = master.getLargeFont();
      this.textFont = master.getSmallFont();
   }

   // From Component //

   public final void onEnter( final Frame owner, final Display display )
   {
      add( host.getScreenStack() );
      add( host.getTextFont() );

      final String resourceName = Localizer.localize( "/help.txt" );
      final String helpText = owner.loader.readResourceText( resourceName );
      // Wrapping happens only here, so the lines keep the widths measured when the screen is
      // entered.
      wrapLines( helpText, 0, helpLines );

      titlePos.x = display.getWidth() / 2;
      // The title's vertical centre sits one title line height below the top.
      titlePos.y = titleFont.getLineHeight();
   }

   public final void onShow( final Frame owner, final Display display )
   {
      final KeyInput keys = owner.keyInput;
      // Both values scale with the tick rate; at 20 ticks per second the delay is 20*25/100 = 5
      // ticks and the rate 20*10/100 = 2 ticks.
      keys.repeatDelay = owner.ticksPerSecond * 25 / 100;
      keys.repeatRate = owner.ticksPerSecond * 10 / 100;

      final SoftKeyLabels menuBar = host.getTextFont();
      menuBar.setLabels( Localizer.localize( "START" ), Localizer.localize( "BACK" ) );
   }

   public final void update( final Frame owner )
   {
      final KeyInput keys = owner.keyInput;
      // Because this is an else-if chain, only the first matching poll acts in one update.
      if ( keys.pollSeven() ) host.showLoadingScreen();
      else if ( keys.pollFiveOrSix() ) host.showLoadingScreen();
      else if ( keys.pollEight() ) owner.removeScreen( this );
      super.update( owner );

      // scroll through the help text
      if ( keys.pollThree() ) --scrollOffset;
      if ( keys.pollFour() ) ++scrollOffset;

      // The clamp keeps scrollOffset between 0 and size minus page; with 30 lines and 10 per page
      // the largest offset is 20, and with fewer lines than a page it stays 0.
      final int linesOnPage = visibleLines();
      if ( scrollOffset < 0 )
         scrollOffset = 0;
      if ( scrollOffset + linesOnPage >= helpLines.size )
         scrollOffset = Math.max( 0, helpLines.size - linesOnPage );
   }

   public final void draw( final Display display )
   {
      super.draw( display );

      final Graphics g = display.getGraphics();
      titleFont.drawText( g, "HELP", titlePos, Graphics.HCENTER | Graphics.VCENTER );

      final int linesOnPage = visibleLines();
      final Object[] lines = helpLines.items;
      for ( int i = 0; i < linesOnPage; i++ )
      {
         // Stops early when the page reaches past the last wrapped line.
         if ( scrollOffset + i >= helpLines.size ) break;
         final String line = (String) lines[ scrollOffset + i ];
         textPos.x = display.getWidth() / 2;
         textPos.y = topMargin() + i * lineHeight();
         textFont.drawText( g, line, textPos, Graphics.HCENTER | Graphics.VCENTER );
      }
   }

   // Implementation //

   private final int visibleLines()
   {
      // One row is subtracted to leave a spare row; with a 320 px screen, a title line height of
      // 16 (margin 48) and a text line height of 12 (row 18), (320-48)/18 = 15, so 14 lines fit.
      return ( getScreen().getHeight() - topMargin() ) / lineHeight() - 1;
   }

   private final int lineHeight()
   {
      // Rows are one and a half text lines tall, rounded down by integer division: 12 gives 18 and
      // 13 gives 19.
      return textFont.getLineHeight() * 3 / 2;
   }

   private final int topMargin()
   {
      return titleFont.getLineHeight() * 3;
   }

   /**
    * Each line grows one character at a time from start until the text ends, a newline is met, or
    * the measured width reaches 90% of the screen width. It is then cut at the last space seen
    * after start, or else where the scan stopped.
    */
   private final void wrapLines( final String text, int start, final ItemList out )
   {
      int lastSpace;
      int end = start;
      while ( true )
      {
         int lineWidth = 0;
         lastSpace = 0;
         // On a 240 px wide screen a line may measure up to 216 px.
         int maxLineWidth = getScreen().getWidth() * 9 / 10;
         for ( end = start + lineWidth; ; end = start + lineWidth )
         {
            if ( end >= text.length() )
            {
               end = text.length();
               break;
            }
            if ( text.charAt( end ) == '\n' )
            {
               break;
            }
            if ( text.charAt( end ) == ' ' )
            {
               lastSpace = end;
            }
            final int pixelLineWidth = textFont.measureSubstring( text, start, lineWidth );
            if ( pixelLineWidth >= maxLineWidth )
            {
               end = lastSpace > start ? lastSpace : end; // a word wider than the line is cut
               break;
            }
            ++lineWidth;
         }
         // When start reaches the end of the text the loop ends, so empty text gives no lines and
         // a trailing newline adds no empty line.
         if ( start >= text.length() ) break;
         out.add( text.substring( start, end ) );
         // A mid-word cut ends on a printable character, so the next line starts on it; otherwise
         // the space or newline at end is skipped, so in "ab cd" cut at index 2 the next line
         // starts at 3.
         start = end < text.length() && text.charAt( end ) > ' ' ? end : end + 1; // skip the separator
      }
   }

   private final TextRenderer textFont;

   private final TextRenderer titleFont;

   private final GameControl host;

   private final Point textPos = new Point();

   private final Point titlePos = new Point();

   private final ItemList helpLines = new ItemList( 25, 25 );

   /**
    * Index of the first wrapped line drawn; update keeps it within range.
    */
   private int scrollOffset = 0;
}
