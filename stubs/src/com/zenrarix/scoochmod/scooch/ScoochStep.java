// Stand-in for the base mod's (scoochmod) scooch step sizes, in blocks.
package com.zenrarix.scoochmod.scooch;

public enum ScoochStep {
    PIXEL(1 / 16.0), QUARTER(0.25), HALF(0.5);

    public final double size;

    ScoochStep(double size) { this.size = size; }
}
