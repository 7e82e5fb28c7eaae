// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which the registry does not
// serve: the selection animations the indicator offers. The stand-in draws without animation.
package com.rd.animation.type;

public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
