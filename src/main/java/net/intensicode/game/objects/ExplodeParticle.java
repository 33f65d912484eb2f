package net.intensicode.game.objects;

import unnamed.TimedEffect;

/**
 * An explosion where a detonated block was (the four frames of "explosion").
 */
public final class ExplodeParticle extends TimedEffect {
}
