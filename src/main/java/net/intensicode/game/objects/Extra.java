package net.intensicode.game.objects;

import unnamed.GameModel;
import unnamed.TimedEffect;

/**
 * An extra shown with the "extras" sprite (age is the kind of extra).
 */
public final class Extra extends TimedEffect {

   public static GameModel model;
}
