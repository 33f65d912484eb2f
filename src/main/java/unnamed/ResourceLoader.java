package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
{
	/*
		Loads and parses resources from the jar file
	*/

	private final Class resourceClass;

	
	public ResourceLoader(Class resourceClass)
	{
		this.resourceClass = resourceClass;
	}
	
	
	/** 
		Returns the specified resource as an InputStream. 
	*/
	public final InputStream openResource(String path) throws IOException
	{
		InputStream in = findResource(path);
		if (in == null)
			throw new IOException(path);
			
		return in;
	}
	
	/** 
		Tries to locate the specified resource. 
	*/
	public final InputStream findResource(String path)
	{
		return resourceClass.getResourceAsStream(path);
	}


	/**
		Loads the entire resource into a byte array.
	*/
	public final byte[] readResourceBytes(String path)
	{
		try
		{
			InputStream in = openResource(path);
			if (in == null)
				return null;
	
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	
			// copy all data
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
				bytes.write(buffer, 0, len);
	
			// clean up
			in.close();
			bytes.close();
			
			return bytes.toByteArray();
		}
		catch (Throwable e)
		{	
			// pass the original exception on unchanged
			throw rethrowUnchecked(e);
		}
	}
	
	
	/**
		Reads a resource as a String.
	*/
	public final String readResourceText(String path)
	{
	    byte[] bytes = readResourceBytes(path);
		return new String(bytes);
	}
	
	// reads a resource as a ConfigFile
	public final ConfigFile loadProperties(String path)
	{
		String data = readResourceText(path);
		return new ConfigFile(data);
	}
	
	
	/** 
		Loads an image resource. 
	*/
	public final Image loadImage(String path)
	{
		try
		{
			return Image.createImage(findResource(path));
		}
		catch (IOException e)
		{
			throw rethrowUnchecked(e);
		}
	}


	/**
		Throws the given exception without declaring it.
	*/
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
