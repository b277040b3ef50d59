// Stand-in for the colour-picker library's ColorMode, which no registry here serves.
package me.priyesh.chroma;

public enum ColorMode {
    RGB
}
