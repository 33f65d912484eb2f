/*
 * A timed effect that holds a shared model reference and adds no behaviour.
 */
package net.intensicode.game.objects;

import unnamed.GameModel;
import unnamed.TimedEffect;

public final class Extra extends TimedEffect {

   public static GameModel model;
}
