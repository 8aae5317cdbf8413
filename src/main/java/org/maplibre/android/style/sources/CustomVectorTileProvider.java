package org.maplibre.android.style.sources;

import unnamed.tp;

/**
 * Provides tile data for a custom vector tile source.
 */
public interface CustomVectorTileProvider {

  /**
   * Fetches the tile for the given coordinates.
   *
   * @param z  zoom level
   * @param x  tile x coordinate
   * @param y  tile y coordinate
   * @param tileRequest request for the tile
   */
  Object fetchTile(int z, int x, int y, tp tileRequest);
}
