package org.maplibre.android.style.sources;

import kotlin.coroutines.Continuation;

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
   * @param tileRequest the suspended caller: the TileData (or null) is returned, or handed to it
   *                    later when the fetch suspends
   */
  Object fetchTile(int z, int x, int y, Continuation tileRequest);
}
