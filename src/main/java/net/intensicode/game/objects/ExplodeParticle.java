/*
 * A timed effect with no behaviour beyond its base class.
 */
package net.intensicode.game.objects;

import unnamed.TimedEffect;

public final class ExplodeParticle extends TimedEffect {
}
