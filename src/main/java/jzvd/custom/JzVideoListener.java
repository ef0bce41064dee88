/*
 * Callbacks for player control clicks, switches between fullscreen and normal screen, and
 * experienceEnd.
 */
package jzvd.custom;

public interface JzVideoListener {


    void throwingScreenClick();

    void speedClick();

    void defaultClick();

    void selectPartsClick();

    void backClick();

    void gotoFullscreen();

    void gotoNormalScreen();

    void nextClick(int type);

    void experienceEnd();
}
