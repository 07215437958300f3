// Stand-in for the game's start screen, which the game engine holds and is not rebuilt: an empty Activity.
package com.gallalix.carcrash;

import android.app.Activity;

public class GameActivity extends Activity {
}
