/*
 * Each index constant names a position in the AutofitTextView attribute id array for
 * styled-attribute lookups.
 */
package autofittextview;

public final class AutofitTextViewAttrs {
  public static final int AutofitTextView_minTextSize = 0;
  public static final int AutofitTextView_precision = 1;
  public static final int AutofitTextView_sizeToFit = 2;

  public static final int[] AutofitTextView = new int[] {
      2130903430, 
      2130903453, 
      2130903497
  };
}
