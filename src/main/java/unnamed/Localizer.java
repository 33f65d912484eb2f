package unnamed;

/**
 * Simple class for providing localized strings that may be used in the game (e.g. static text, etc.)
 */
public final class Localizer
  {
    private final ConfigFile source;

    public static final String localize( final String aKey )
      {
        if ( instance == null ) instance = new Localizer();
        final Localizer localizer = instance;
        String localized;
        if ( ( localized = localizer.source.getString( aKey, null ) ) != null ) return localized;
        return aKey;
      }

    public static final void setSource( final ConfigFile aSource )
      {
        instance = new Localizer( aSource );
      }

    public Localizer()
      {
        this( defaultSource );
      }

    private Localizer( final ConfigFile aSource )
      {
        source = aSource;
      }

    private static Localizer instance;
    private static final ConfigFile defaultSource = new ConfigFile();

  }
