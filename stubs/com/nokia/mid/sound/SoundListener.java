// Stand-in for the phone's Nokia sound API: the listener the game implements.
package com.nokia.mid.sound;

public interface SoundListener {
    void soundStateChanged(Sound sound, int event);
}
