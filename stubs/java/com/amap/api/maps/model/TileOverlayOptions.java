// Stand-in for the AMap SDK (com.amap.api.maps.model.TileOverlayOptions): the settings a tile overlay is added with.
package com.amap.api.maps.model;

public final class TileOverlayOptions {

    HeatmapTileProvider tileProvider;

    public TileOverlayOptions tileProvider(HeatmapTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
