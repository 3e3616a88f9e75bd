// Stand-in for the AMap SDK (com.amap.api.maps.model.TileOverlay): a tile overlay kept by the map stand-in.
package com.amap.api.maps.model;

public final class TileOverlay {

    private final HeatmapTileProvider tileProvider;

    public TileOverlay(TileOverlayOptions options) {
        this.tileProvider = options.tileProvider;
    }
}
