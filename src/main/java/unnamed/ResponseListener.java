package unnamed;

/**
 * A listener for the result of an operation.
 */
public interface ResponseListener 
{
   void onData( byte[] payload );

   void onError( Throwable anException );
}
