package com.evtatec.iink.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent a span of text split into glyphs.
 */
public class Text {

  private final String label;
  /**
   * ends[i] is the exclusive end index of glyph i in label, and glyph i begins at ends[i - 1], or
   * at 0. The array is stored as given, not copied.
   */
  private final int[] ends;

  Text(String label, int[] ends) {
    this.label = label;
    this.ends = ends;
  }

  /**
   * Get the glyph count of the label
   *
   * @return the glyph count
   */
  public final int getGlyphCount() {
    return this.ends.length;
  }

  /**
   * Get the glyph count for a sub-label
   *
   * @param beginLabelIndex an index in the label which should be at the beginning of a glyph
   * @param endLabelIndex   an index in the label which should be at the end of a glyph
   * @return the glyph count between two indexes
   * @throws IllegalArgumentException if indexes are not positioned at the beginning or end of a glyph, or if endLabelIndex < beginLabelIndex
   */
  public final int getGlyphCount(int beginLabelIndex, int endLabelIndex) {
    if (beginLabelIndex > endLabelIndex)
      throw new IllegalArgumentException("beginIndex should be <= endIndex");

    // indexOf returns the first match, so if an end value repeats, the earliest glyph is used. If
    // ends is empty, every call throws.
    final List<Integer> endList = new ArrayList<>(this.ends.length);
    for (int end : this.ends)
      endList.add(end);

    // endLabelIndex is inclusive, so its glyph is the one whose exclusive end is endLabelIndex +
    // 1. Example: label "abcd" with ends {1, 3, 4} (glyphs "a", "bc", "d"): for (1, 2), end 3 is
    // found at glyph 1.
    final int lastGlyphIndex = endList.indexOf(endLabelIndex + 1);
    if (lastGlyphIndex == -1)
      throw new IllegalArgumentException("ending byte not in the end of a glyph");

    int firstGlyphIndex = 0;
    // Glyph 0 starts at 0 and needs no lookup. Any other start must equal the previous glyph's
    // end, hence the +1. In the example, 1 is glyph 0's end, so the count is 1 - 1 + 1 = 1.
    if (beginLabelIndex != 0) {
      firstGlyphIndex = endList.indexOf(beginLabelIndex);
      if (firstGlyphIndex == -1)
        throw new IllegalArgumentException("beginning byte not in the beginning of a glyph");
      firstGlyphIndex += 1;
    }

    return lastGlyphIndex - firstGlyphIndex + 1;
  }

  /**
   * Get the index of the beginning of a glyph in the label
   *
   * @param glyphIndex glyph index
   * @return the index at which a glyph begins
   * @throws IndexOutOfBoundsException bad glyph index
   */
  public final int getGlyphBeginAt(int glyphIndex) {
    if (glyphIndex < 0 || glyphIndex >= this.ends.length)
      throw new IndexOutOfBoundsException();
    return (glyphIndex == 0) ? 0 : this.ends[glyphIndex - 1];
  }

  /**
   * Get the index of the end of a glyph in the label
   *
   * @param glyphIndex glyph index
   * @return the index at which a glyph ends (one past the end)
   * @throws IndexOutOfBoundsException bad glyph index
   */
  public final int getGlyphEndAt(int glyphIndex) {
    if (glyphIndex < 0 || glyphIndex >= this.ends.length)
      throw new IndexOutOfBoundsException();
    return this.ends[glyphIndex];
  }

  /**
   * Get the label of a glyph
   *
   * @param glyphIndex glyph index
   * @return the glyph label as a substring of the label
   * @throws IndexOutOfBoundsException bad glyph index
   */
  public final String getGlyphLabelAt(int glyphIndex) {
    if (glyphIndex < 0 || glyphIndex >= this.ends.length)
      throw new IndexOutOfBoundsException();
    // substring throws if ends decreases or passes the label length.
    return glyphIndex == 0 ? label.substring(0, ends[0]) : label.substring(ends[glyphIndex - 1], ends[glyphIndex]);
  }

  /**
   * Get the label representation of the text
   *
   * @return string representation
   */
  public final String getLabel() {
    return label;
  }

}
