// Stand-in for Matisse's ImageEngine (com.zhihu.matisse, not served): the image loader a pick is
// configured with; the system picker loads its own images, so nothing is asked of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
