// Stand-in for the colour-picker library's listener, which no registry here serves.
package me.priyesh.chroma;

public interface ColorSelectListener {
    void onColorSelected(int color);
}
