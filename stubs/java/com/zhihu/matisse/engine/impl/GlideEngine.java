// Stand-in for Matisse's GlideEngine (com.zhihu.matisse, not served): the Glide loader the app
// passes to imageEngine(); see ImageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
