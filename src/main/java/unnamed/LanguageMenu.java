package unnamed;

public final class LanguageMenu extends MenuScreen {

	/*

		Displays a list of languages.

	*/
	
	private final ItemList languages = new ItemList();;
	
	public SoftKeyLabels nextScreen;


	protected final void onItemActivated(MessageBar item)
	{
		// Id -1 is the English entry added when no file names English; other ids index into
		// languages.
		int index = item.id;
		if (index >= 0)
		{
			// load a different language file
			ConfigFile config = 
			    (ConfigFile)languages.get(index);
			
			Localizer.setSource(config);
		}
		else
		{
			// set the labels to the default language
			ConfigFile empty = new ConfigFile();
			Localizer.setSource(empty);
		}
		
		// return to the previous screen
		getGame().removeScreen(this);
	}
	
	protected final void select(int direction)
 	{
		super.select(direction);
		
		// Rows are 1.5 line heights apart, e.g. 18 px for a 12 px font, with the selected item at
		// the vertical centre.
		int itemHeight = font.getLineHeight()*3/2;
		int centerY = getScreen().getHeight()/2;
		SineTable.create();

		// place each item relative to the selected one
		for (int i = 0; i < items.size; i++)
		{
			MessageBar item = (MessageBar)items.get(i);

			// move to the center of the screen
			int offset = i - selectedIndex;
			
			item.position.y = centerY + offset*itemHeight;
		}
	}

	
	public final void onEnter
	(
		Frame context, 
		Display viewport
	)
	{
		// load all the language config files
		ResourceLoader resources = 
			getGame().loader;
		// nextScreen must be set before this runs, since it is added below.
		ConfigFile config = 
			resources.loadProperties("/languages.config");
		
		String[] countries = 
			config.getStringArray("languages", "", ",");
		int language = 0;
		for (int i = 0; i < countries.length; i++)
		{
			// load a resource in the configuration
			String fileName = "/strings_" 
				+ countries[language] + ".config";
		
			// A file that fails to load is skipped, so indices in languages can differ from
			// positions in countries.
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
		// Top of the list, centring it: a 320 px screen with four 18 px items gives (320 - 72) / 2
		// = 124.
		int height = ((getScreen().getHeight() 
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

			// A file without TARGET_LANGUAGE gets no menu item but keeps its index.
			String name = 
				langFile.getString("TARGET_LANGUAGE", null);
			
			// add the item to the menu
			if (name != null)
			{
				MessageBar item = addItem(i, name);
				item.position.y = height + itemHeight*i;
			}
		}
		
		select(0);
	}


	public final void onShow
	(
		Frame context,
		Display viewport
	)
	{
		// set the softkey labels
		nextScreen.setLabels
		(
				Localizer.localize("SELECT")
				, Localizer.localize("EXIT")
		);
 	}


	public LanguageMenu(TextRenderer font)
	{
	    super(font);
 	}
}
