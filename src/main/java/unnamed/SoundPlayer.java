/*
 * Plays MIDI music and AMR sound effects through MMAPI players cached by id in two tables, loading
 * /music/<id>.mid and /sound/<id>.amr on first use. Music loops endlessly, and starting a
 * different track stops the old one. Only one effect plays at a time: currentAmr blocks new
 * effects until playerUpdate reports that the effect ended or stopped. Load and playback errors
 * are swallowed, so a failed load leaves no entry and the play call does nothing.
 */
package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener 
{
   /**
    * Maps each music id string to its Player.
    */
   final Hashtable midiPlayers = new Hashtable();

   public final Hashtable amrPlayers = new Hashtable();

   public boolean muted = false;

   public boolean midiDisabled = false;

   public boolean amrDisabled = false;

   private boolean midiPending;

   public final Object loadMidi( final String id )
   {
      // The id comes back even when nothing was loaded, so callers can always pass it on to
      // playMidi.
      if ( muted || midiDisabled ) return id;
      if ( midiPlayers.containsKey( id ) ) return id;
      final StringBuffer url = new StringBuffer( "/music/" );
      url.append( id );
      url.append( ".mid" );
      try
      {
         // createPlayer returns null on failure, in which case no entry is stored and a later load
         // tries again.
         final Player player = createPlayer( loader.openResource( url.toString() ), "audio/midi", midiVolume );
         if ( player != null ) midiPlayers.put( id, player );
      }
      catch ( final Throwable e )
      {
      }
      return id;
   }

   public final Object loadAmr( final String id )
   {
      if ( muted || amrDisabled ) return id;
      if ( amrPlayers.containsKey( id ) ) return id;
      final StringBuffer url = new StringBuffer( "/sound/" );
      url.append( id );
      url.append( ".amr" );
      try
      {
         final Player player = createPlayer( loader.openResource( url.toString() ), "audio/amr", amrVolume );
         if ( player != null ) amrPlayers.put( id, player );
      }
      catch ( final Throwable e )
      {
      }
      return id;
   }

   public final void playMidi( final Object player )
   {
      if ( muted || midiDisabled ) return;
      loadMidi( (String) player );

      if ( currentMidi != null )
      {
         // The previous track is stopped only when the id differs; replaying the same id restarts
         // it, because startPlayer stops and rewinds first.
         if ( currentMidi != player )
         {
            if ( currentMidi != null )
            {
               stopPlayer( midiPlayers.get( currentMidi ) );
               currentMidi = null;
            }
         }
      }

      // a loop count of -1 repeats the music endlessly
      startPlayer( midiPlayers.get( player ), -1, midiVolume );
      currentMidi = (String) player;
      midiPending = false;
   }

   public final void playAmr( final Object player )
   {
      if ( muted || amrDisabled ) return;
      // While an effect is current, further effect requests are dropped rather than queued.
      if ( currentAmr != null ) return;
      loadAmr( (String) player );
      // A loop count of 1 plays the effect once.
      startPlayer( amrPlayers.get( player ), 1, amrVolume );
      // currentAmr is set only when a player exists for the id, so a failed load never blocks
      // later effects.
      if ( amrPlayers.containsKey( player ) ) currentAmr = (String) player;
   }

   // From PlayerListener //

   public final void playerUpdate( final Player player, final String event, final Object eventData )
   {
      if ( event == PlayerListener.END_OF_MEDIA || event == PlayerListener.STOPPED )
      {
         onPlayerStopped( player );
      }
   }

   SoundPlayer( final Frame owner )
   {
      this.owner = owner;
      this.loader = owner.loader;
   }

   /**
    * Frees the effect slot only when the stopped player is the one cached under currentAmr.
    */
   final void onPlayerStopped( final Player player )
   {
      if ( amrPlayers.get( currentAmr ) == player )
      {
         currentAmr = null;
      }
   }

   private final Player createPlayer( final InputStream stream, final String type, final int volume )
   {
      if ( muted ) return null;
      try
      {
         final Player player = Manager.createPlayer( stream, type );
         player.addPlayerListener( this );
         // Prefetching acquires the player's resources now, so a later start needs less setup.
         player.prefetch();

         final VolumeControl volumeControl = (VolumeControl) player.getControl( "VolumeControl" );
         if ( volumeControl != null )
         {
            volumeControl.setLevel( volume );
            // The control is kept so that startPlayer can set the level again on every start;
            // players without a VolumeControl play at their default level.
            volumeControls.put( player, volumeControl );
         }
         return player;
      }
      catch ( final Throwable e )
      {
         return null;
      }
   }

   private final void startPlayer( final Object player, final int loops, final int volume )
   {
      if ( player == null ) return;
      // Stopping and rewinding to media time 0 makes every start play from the beginning.
      stopPlayer( player );
      try
      {
         if ( player != null )
         {
            final Player p = (Player) player;
            p.setMediaTime( 0 );
            p.setLoopCount( loops );

            final VolumeControl volumeControl = (VolumeControl) volumeControls.get( p );
            if ( volumeControl != null )
            {
               volumeControl.setLevel( volume );
            }
         }
         if ( player != null )
         {
            final Player p = (Player) player;
            p.start();
         }
      }
      catch ( final Throwable t )
      {
      }
   }

   /**
    * Exceptions from stop are ignored, so a player in any state can be passed in.
    */
   public static void stopPlayer( final Object player )
   {
      if ( player == null ) return;
      try
      {
         final Player p = (Player) player;
         p.stop();
      }
      catch ( final Throwable t )
      {
      }
   }

   /**
    * Stops every player in the given table; clearing it as well makes the next load create fresh
    * players.
    */
   final void stopAll( final Hashtable players, final boolean clear )
   {
      for ( final Enumeration I = players.elements(); I.hasMoreElements(); )
      {
         stopPlayer( I.nextElement() );
      }
      if ( clear )
      {
         players.clear();
      }
   }

   final Frame owner;

   /**
    * Id of the music started most recently; it is not reset when the music ends.
    */
   String currentMidi;

   /**
    * Id of the effect playing now, or null when none is.
    */
   String currentAmr;

   private final ResourceLoader loader;

   /**
    * VolumeControl levels run from 0 to 100.
    */
   private int midiVolume = 50;

   private int amrVolume = 80;

   /**
    * VolumeControl for each Player, keyed by the Player itself.
    */
   private final Hashtable volumeControls = new Hashtable();
}
