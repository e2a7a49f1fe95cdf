// Stand-in: the asset manager under the short name the sources call (com.badlogic.gdx.a.f). It is
// libGDX's real AssetManager; the three short calls are handed on to its own methods.
package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetManager;

public class f extends AssetManager {

	/** get */
	public <T> T a(String fileName, Class<T> type) {
		return get(fileName, type);
	}

	/** load */
	public <T> void b(String fileName, Class<T> type) {
		load(fileName, type);
	}

	/** update */
	public boolean a() {
		return update();
	}
}
