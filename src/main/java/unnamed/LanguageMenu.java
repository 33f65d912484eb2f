package unnamed;

public final class LanguageMenu extends Menu {

	/*

		Displays a list of languages.

	*/
	
	private final ObjectList languages = new ObjectList();;
	
	public SoftKeyLabels nextScreen;


	protected final void layout(MenuItem item)
	{
		int index = item.index;
		if (index >= 0)
		{
			// load a different language file
			ConfigFile config = 
			    (ConfigFile)languages.get(index);
			
			Labels.load(config);
		}
		else
		{
			// set the labels to the default language
			ConfigFile empty = new ConfigFile();
			Labels.load(empty);
		}
		
		// return to the previous screen
		getContext().dismiss(this);
	}
	
	protected final void layout(int direction)
 	{
		super.layout(direction);
		
		int itemHeight = font.getLineHeight()*3/2;
		int centerY = getViewport().getScreenHeight()/2;
		TileCache.create();

		// place each item relative to the selected one
		for (int i = 0; i < items.size; i++)
		{
			MenuItem item = (MenuItem)items.get(i);

			// move to the center of the screen
			int offset = i - selectedIndex;
			
			item.position.y = centerY + offset*itemHeight;
		}
	}

	
	public final void load
	(
		GameContext context, 
		Viewport viewport
	)
	{
		// load all the language config files
		ResourceLoader resources = 
			getContext().resources;
		ConfigFile config = 
			resources.loadProperties("/languages.config");
		
		String[] countries = 
			config.getList("languages", "", ",");
		int language = 0;
		for (int i = 0; i < countries.length; i++)
		{
			// load a resource in the configuration
			String fileName = "/strings_" 
				+ countries[language] + ".config";
		
			try
			{
				ConfigFile	langFile = 
				  	resources.loadProperties(fileName);
				
				languages.add(langFile);
			}
			catch (Exception e)
			{
				// ignore failure to load config file
			}

			language++;
		}
		
		// add the softkey labels
		add(nextScreen);

		int itemHeight = this.font.getLineHeight()*3/2;
		int height = ((getViewport().getHeight() 
						- itemHeight*languages.size)/2);

		// find out if English is in the list of languages
		boolean hasEnglish = false;
		for (int i = 0; i < languages.size; i++)
		{
			ConfigFile file = 
				(ConfigFile)languages.get(i);
			String name = 
				file.getString("TARGET_LANGUAGE", "");
			
			// see if this is english
			if (name.equals("ENGLISH"))
			{
				hasEnglish = true;
				break;
			}
		}
		
		// add english to the menu, if it isn't already present
		if (!hasEnglish)
		{
			addItem(-1, "ENGLISH");
		}

		// add a label for each menu entry
		for (int i = 0; i < languages.size; i++)
		{
			ConfigFile langFile = 
				(ConfigFile)languages.get(i);

			String name = 
				langFile.getString("TARGET_LANGUAGE", null);
			
			// add the item to the menu
			if (name != null)
			{
				MenuItem item = addItem(i, name);
				item.position.y = height + itemHeight*i;
			}
		}
		
		layout(0);
	}


	public final void enter
	(
		GameContext context,
		Viewport viewport
	)
	{
		// set the softkey labels
		nextScreen.setLabels
		(
				Labels.get("SELECT")
				, Labels.get("EXIT")
		);
 	}


	public LanguageMenu(TextRenderer font)
	{
	    super(font);
 	}
}
