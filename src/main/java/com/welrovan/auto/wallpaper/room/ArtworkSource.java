package com.welrovan.auto.wallpaper.room;

import java.util.List;

/**
 * The current artwork joined with what its source supports.
 */
public class ArtworkSource {
    public Artwork artwork;
    public boolean supportsNextArtwork;
    public List<String> commands;
}
