// Stand-in for the game: a registry, named here only by its key (the entries live in standin.Game).
package net.minecraft.core;

public interface Registry<T> {
}
