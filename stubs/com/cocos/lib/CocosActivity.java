// Stand-in for the Cocos Creator engine's game activity (com.cocos.lib.CocosActivity): a plain Activity, as the
// engine's own surface and render loop are not rebuilt here. A game's activity extends it.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
