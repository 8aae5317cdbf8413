package org.maplibre.android.style.sources;

import androidx.annotation.NonNull;

/**
 * Represents tile data in a specific format.
 * <p>
 * For now, only one format is supported: MVT.
 */
public abstract sealed class TileData {

  public static final int FORMAT_MVT = 0;

  /**
   * Tile data in MVT format.
   */
  public static final class Mvt extends TileData {
    private final byte[] data;

    public Mvt(@NonNull byte[] data) {
      this.data = data;
    }

    public byte[] getData() {
      return data;
    }
  }

  /**
   * Private constructor: only the nested subclasses can extend this, so the switches below stay
   * exhaustive without a default.
   */
  private TileData() {

  }

  public final int getFormatId$MapLibreAndroid() {
    // A new subtype needs a case here and in getBytes.
    return switch (this) {
      case Mvt ignored -> FORMAT_MVT;
    };
  }

  @NonNull
  public final byte[] getBytes$MapLibreAndroid() {
    return switch (this) {
      case Mvt mvt -> mvt.getData();
    };
  }
}
