/*
 * Parses key=value text into a table and serves typed lookups with defaults. The constructor
 * splits the text into lines, skips comments and lines without a usable key and value, and stores
 * the rest. Getters go through lookup, which can join a key and an extension with a dot, then
 * convert the string, falling back to the default when the key is missing or the value does not
 * parse.
 */
package unnamed;

import java.util.Hashtable;

public final class ConfigFile 
{
   public ConfigFile() {}

   public ConfigFile( final String text )
   {
      final ItemList lines = split( text, "\n\r", true );
      for ( int idx = 0; idx < lines.size; idx++ )
      {
         final String entry = (String) lines.items[ idx ];
         // Three characters is the shortest possible entry, such as a=b.
         if ( entry.length() < 3 ) continue;
         if ( entry.startsWith( "//" ) ) continue;
         if ( entry.startsWith( "#" ) ) continue;
         // Only the first '=' splits the line, so values may contain further '=' signs; a repeated
         // key keeps its last value.
         final int pos = entry.indexOf( '=' );
         if ( pos != -1 )
         {
            final String key = entry.substring( 0, pos ).trim();
            final String value = entry.substring( pos + 1 ).trim();
            if ( key.length() > 0 && value.length() > 0 )
            {
               entries.put( key, value );
            }
         }
      }
   }

   public final String[] getStringArray( final String key, final String defaultValue, final String separators )
   {
      final String line = getString( key, defaultValue );
      final ItemList tokens = split( line, separators, true );

      final String[] array = new String[ tokens.size ];
      for ( int i = 0; i < tokens.size; i++ )
      {
         array[ i ] = (String) tokens.items[ i ];
      }
      return array;
   }

   public final String getString( final String key, final String defaultValue )
   {
      final String value = lookup( key, null );
      if ( value == null ) return defaultValue;
      return value;
   }

   public final boolean getBoolean( final String key, final boolean defaultValue )
   {
      return getBoolean( key, null, defaultValue );
   }

   public final boolean getBoolean( final String key, final String keyExtension, final boolean defaultValue )
   {
      final String value = lookup( key, keyExtension );
      if ( value == null ) return defaultValue;
      // Only exact lowercase true or false count; anything else, such as TRUE, yields the default.
      if ( value.equals( "true" ) ) return true;
      if ( value.equals( "false" ) ) return false;
      return defaultValue;
   }

   public final int getHexInt( final String key, final int defaultValue )
   {
      try
      {
         final String value = lookup( key, null );
         if ( value == null ) return defaultValue;
         return Integer.parseInt( value, 16 );
      }
      catch ( final NumberFormatException e )
      {
         return defaultValue;
      }
   }

   public final int getInt( final String key, final int defaultValue )
   {
      return getInt( key, null, defaultValue );
   }

   public final int getInt( final String key, final String keyExtension, final int defaultValue )
   {
      try
      {
         final String value = lookup( key, keyExtension );
         if ( value == null ) return defaultValue;
         return Integer.parseInt( value );
      }
      catch ( final NumberFormatException e )
      {
         return defaultValue;
      }
   }

   // Private Interface //

   private static ItemList split( String line, String separators, boolean trim )
   {
      int start = 0;
      int end = 0;
      int indexOfNextSeparator;
      final ItemList tokens = new ItemList();
      final int length = line.length();
      while ( end < length )
      {
         indexOfNextSeparator = -1;
         int separatorsLength = separators.length();
         for ( int i = 0; i < separatorsLength; i++ )
         {
            // Finds the earliest of any separator at or after start.
            int index = line.indexOf( separators.charAt( i ), start );
            if ( index != -1 )
            {
               if ( indexOfNextSeparator == -1 ) indexOfNextSeparator = index;
               if ( index < indexOfNextSeparator ) indexOfNextSeparator = index;
            }
         }

         end = indexOfNextSeparator;
         if ( end == -1 ) end = length;
         // A separator right at start is skipped without emitting a token, so runs of separators
         // and the \r\n pair give no empty tokens: a,,b yields a and b.
         if ( end == start ) start++;

         if ( end >= start )
         {
            String token;
            if ( trim )
            {
               // Trimming can still yield an empty token when a piece holds only spaces.
               token = line.substring( start, end ).trim();
            }
            else
            {
               token = line.substring( start, end );
            }
            tokens.add( token );
            // start now points at the separator just found, which the next pass skips.
            start = end;
         }
      }
      return tokens;
   }

   private String lookup( final String key, final String keyExtension )
   {
      // With an extension, key speed and extension hard look up speed.hard.
      if ( keyExtension == null ) return (String) entries.get( key );
      keyBuffer.setLength( 0 );
      keyBuffer.append( key );
      keyBuffer.append( '.' );
      keyBuffer.append( keyExtension );
      return (String) entries.get( keyBuffer.toString() );
   }

   // Implementation //

   private final Hashtable entries = new Hashtable();

   /**
    * Static, so every instance reuses this one buffer to build dotted keys.
    */
   private final static StringBuffer keyBuffer = new StringBuffer();
}
